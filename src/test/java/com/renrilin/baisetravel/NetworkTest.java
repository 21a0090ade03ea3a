/*
 * Checks how open screens react to connectivity changes. network() switches Robolectric's active
 * network and broadcasts CONNECTIVITY_ACTION, and the news, web detail and about-us screens show
 * or hide the status bar and web view to match. A screen started while offline must show the bar
 * on its own, and tapping the bar opens Wi-Fi settings.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends AppTestBase {

	/** Sets the device's network and lets Android broadcast the change. */
	private static void network(boolean connected) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is always reported as available Wi-Fi; only its detailed state and connected
		// flag follow the argument.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper runs the receivers before the caller checks any view.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openScreensFollowTheNetwork() throws Exception {
		Activity news = start(new Intent(StartTest.launch(), HomeNewsActivity.class));
		Intent page = new Intent(news, WebViewShowActivity.class).putExtra("TAG", "N").putExtra("URL", "http://json.apphost.example/p");
		Activity detail = start(page);
		Activity about = start(new Intent(news, AboutUsActivity.class));
		// All three screens stay started, so this one broadcast must reach each of them.
		network(false);
		assertEquals(news.getString(R.string.net_error_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, news.findViewById(R.id.net_status_bar_top).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.net_status_bar_top).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.webView).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.webView).getVisibility());

		network(true);
		assertEquals(View.GONE, news.findViewById(R.id.net_status_bar_top).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.net_status_bar_top).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webView).getVisibility());
		assertEquals(View.VISIBLE, about.findViewById(R.id.webView).getVisibility());
	}

	@Test
	public void screenResumedOfflineShowsBarThatOpensWifiSettings() throws Exception {
		Activity home = StartTest.launch();
		// Going offline before MoreActivity starts means the earlier, non-sticky broadcast never
		// reaches it; the bar must come from the screen's own check.
		network(false);
		Activity more = start(new Intent(home, MoreActivity.class));
		View bar = more.findViewById(R.id.net_status_bar_top);
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(more).getNextStartedActivity().getAction());
	}
}
