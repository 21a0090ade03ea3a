/*
 * Resolves the launcher activity through the package manager and builds it through Robolectric's
 * lifecycle. It prints the activity and application class names, then walks the decor view and
 * prints every shown TextView with its resource name and text.
 */
package com.renrilin.baisetravel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does, in Robolectric, and prints what Home shows. Not one
 * of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity home = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();
		System.out.println(home.getClass().getSimpleName() + " under " + home.getApplication().getClass().getSimpleName());
		print(home.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			// getResourceEntryName needs a real resource id, so each shown TextView reached here
			// is expected to have one.
			String name = view.getResources().getResourceEntryName(view.getId());
			// A menu tab counts as highlighted when it has a background, the same test StartTest
			// makes on menu01 and menu02.
			boolean highlighted = name.startsWith("menu") && view.getBackground() != null;
			System.out.println("  " + name + ": " + ((TextView) view).getText() + (highlighted ? " (highlighted)" : ""));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
