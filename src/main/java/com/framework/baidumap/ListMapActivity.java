/*
 * Shows a Baidu MapView as the whole content of the screen, created in code with no layout file.
 */
package com.framework.baidumap;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;

/**
 * The map screen: a Baidu MapView filling the window.
 */
public class ListMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MapView(this));
	}
}
