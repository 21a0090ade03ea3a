/*
 * On each broadcast it checks connectivity once through NetUtil and passes the answer to every
 * EventHandler registered in the static ehList.
 */
package com.renrilin.baisetravel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrilin.baisetravel.utils.NetUtil;

import java.util.ArrayList;

/**
 * Hears connectivity changes and tells every open screen in ehList whether the device is
 * connected.
 */
public class PushMessageReceiver extends BroadcastReceiver {

	public interface EventHandler {
		void onNetChange(boolean isNetConnected);
	}

	public static ArrayList<EventHandler> ehList = new ArrayList<EventHandler>();

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isNetConnected = NetUtil.isNetConnected(context);
		// Iterating a copy lets a handler add or remove itself from ehList without breaking the
		// loop.
		for (EventHandler handler : new ArrayList<EventHandler>(ehList)) {
			handler.onNetChange(isNetConnected);
		}
	}
}
