/*
 * Covers the More screen reached from Home's IV006Id entry. It checks the about-us page with its
 * contact record from info_list.aspx and the version check against version_name.aspx. It also
 * checks that the shareinfo preferences are cleared only behind a confirm dialog, and that the
 * plain entries open other screens. Each test starts from more(), which launches Home through
 * StartTest.launch and takes the screen the tap starts.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrilin.baisetravel.global.Commont;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppTestBase {

	private static Activity more() throws Exception {
		Activity home = StartTest.launch();
		home.findViewById(R.id.IV006Id).performClick();
		return next(home);
	}

	@Test
	public void aboutUsShowsPageAndContactRecord() throws Exception {
		// The record's username value, not its phone value, is what phoneId shows, and an empty
		// email is shown as 暂未提供.
		answers.put("info_list.aspx", "{\"xinxilist\":{\"xinxiinfolist\":[{\"name\":\"百色旅游\",\"email\":\"\","
				+ "\"phone\":\"0776\",\"username\":\"0776-2800000\"}]}}");
		Activity more = more();
		more.findViewById(R.id.rela_003).performClick();
		Activity about = next(more);
		assertEquals(Commont.About_Us, shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
		TextView phone = about.findViewById(R.id.phoneId);
		// The contact fields fill only once the answer arrives, while the web page URL is already
		// set before that.
		idleUntil(() -> phone.getText().length() > 0);
		assertEquals("0776-2800000", phone.getText().toString());
		assertEquals("暂未提供", ((TextView) about.findViewById(R.id.emailId)).getText().toString());
		assertTrue(requests().get(0).endsWith("info_list.aspx?regid=REGID_PLACEHOLDER"));

		// An answer with no record leaves the fields empty.
		answers.put("info_list.aspx", "{\"xinxilist\":{\"xinxiinfolist\":[]}}");
		// A second AboutUsActivity is started so that a fresh screen fetches the emptied answer.
		Activity empty = start(new Intent(more, AboutUsActivity.class));
		// Waiting for both the second request and the closed dialog makes sure the empty answer
		// has been handled before the field is read.
		idleUntil(() -> requests().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((TextView) empty.findViewById(R.id.phoneId)).getText().toString());
	}

	@Test
	public void versionCheckOffersNewerVersionOrSaysLatestOrFailed() throws Exception {
		Activity more = more();
		// This answer is plain text, not JSON: a version name, a comma, then the download URL.
		answers.put("version_name.aspx", "2.0,http://json.apphost.example/app.apk");
		more.findViewById(R.id.rela_005).performClick();
		// The null check comes first because getLatestAlertDialog gives null until some alert has
		// been shown; the title then singles out the version dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("最新版本:2.0    是否下载？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Uri.parse("http://json.apphost.example/app.apk"), download.getData());

		// An answer of 1.0 is not offered as newer, so the screen toasts that it is already the
		// latest version.
		answers.put("version_name.aspx", "1.0,http://json.apphost.example/app.apk");
		more.findViewById(R.id.rela_005).performClick();
		idleUntil(() -> "亲，当前已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

		// With requests unreachable, the check fails and a third toast reports it.
		unreachable();
		more.findViewById(R.id.rela_005).performClick();
		idleUntil(() -> "亲，版本获取失败了！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void clearCacheEmptiesPreferencesOnlyWhenConfirmed() throws Exception {
		Activity more = more();
		SharedPreferences prefs = more.getSharedPreferences("shareinfo", Activity.MODE_PRIVATE);
		prefs.edit().putString("username", "13800000000").commit();

		more.findViewById(R.id.rela_006).performClick();
		// Cancelling leaves the saved username in place.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13800000000", prefs.getString("username", ""));

		more.findViewById(R.id.rela_006).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming leaves the shareinfo file with no keys at all.
		assertTrue(prefs.getAll().isEmpty());
		assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void entriesOpenTheirScreensAndBackCloses() throws Exception {
		Activity more = more();
		int[] entries = { R.id.rela_001, R.id.rela_002, R.id.rela_003, R.id.rela_004 };
		Class<?>[] screens = { SCActivity.class, MessageActivity.class, AboutUsActivity.class, LoginActivity.class };
		// getNextStartedActivity removes the Intent it returns, so each pass reads the Intent
		// started by its own tap.
		for (int i = 0; i < entries.length; i++) {
			more.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(more.isFinishing());
		more.findViewById(R.id.title_left).performClick();
		assertTrue(more.isFinishing());
	}
}
