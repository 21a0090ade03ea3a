/*
 * Checks the app's start-up: the manifest's launcher activity is HomeActivity under
 * ChineseTeaApplication, and its entries are visible. It also checks that the bottom bar moves
 * between screens with the current tab highlighted, and that the map entry shows a MapView. The
 * other test classes call launch() to reach Home.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.framework.baidumap.ListMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	/**
	 * The launcher activity is resolved from the MAIN and LAUNCHER filter and started through
	 * start; with no such activity, resolveActivity gives null and this throws.
	 */
	static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		return start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
	}

	@Test
	public void launcherShowsHomeAndBackTwiceExits() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof HomeActivity);
		assertTrue(home.getApplication() instanceof ChineseTeaApplication);
		for (int id : new int[] { R.id.IV001Id, R.id.IV006Id, R.id.RL001Id, R.id.RL002Id }) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, home.findViewById(R.id.net_status_bar_top).getVisibility());
		Drawable menu01 = home.findViewById(R.id.menu01).getBackground();
		// Home highlights menu01 by giving it a background, and leaves menu02 without one.
		assertTrue(menu01 != null && home.findViewById(R.id.menu02).getBackground() == null);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only toasts; the second one finishes Home.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出~", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void bottomBarSwitchesScreens() throws Exception {
		Activity screen = launch();
		int[] tabs = { R.id.menu02, R.id.menu03, R.id.menu04, R.id.menu01 };
		Class<?>[] screens = { MerchantsActivity.class, ExhibitionActivity.class, AboutUsActivity.class, HomeActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			// Each tap is made on the screen the previous tap opened, ending with menu01 back at
			// HomeActivity.
			screen = next(screen);
			assertEquals(screens[i], screen.getClass());
			// Each screen highlights its own tab.
			assertTrue(screen.findViewById(tabs[i]).getBackground() != null);
		}
	}

	@Test
	public void mapEntryOpensMapScreen() throws Exception {
		Activity home = launch();
		home.findViewById(R.id.RL002Id).performClick();
		Activity map = next(home);
		assertEquals(ListMapActivity.class, map.getClass());
		// The first child of the content frame is the screen's root view, here the map itself.
		View content = ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof MapView && content.isShown());
	}
}
