package com.framework;

import android.app.Application;

/**
 * The application class of apps built on the framework.
 */
public class FrameworkApplication extends Application {
}
