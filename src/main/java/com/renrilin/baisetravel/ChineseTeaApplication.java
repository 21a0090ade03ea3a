/*
 * Application subclass that only passes onCreate on to FrameworkApplication, with no setup of its
 * own.
 */
package com.renrilin.baisetravel;

import com.framework.FrameworkApplication;

public class ChineseTeaApplication extends FrameworkApplication {
    /**
     * 创建主Application Context
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
