/*
 * Stand-in for MapView of the Baidu map SDK, a map renderer that is not served here: a plain solid
 * area with the word 地图 where the map would be drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Fixed text here; Baidu's MapView draws map tiles.
 */
public class MapView extends TextView {

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xB5, 0xD3, 0xE7));
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		setText("地图");
	}
}
