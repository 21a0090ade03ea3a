/*
 * Drives the login, register and message screens through Robolectric against AppTestBase's local
 * server, checking the requests sent, the toasts shown and what is saved. Each call to login opens
 * a fresh login screen from the More screen. An answer key matches any request that contains it,
 * and a request with no match gets "0", which the screens treat as refused.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	/**
	 * Opens the More screen, taps the entry with the given id and starts the screen it asked for.
	 */
	private static Activity fromMore(int entry) throws Exception {
		Activity more = start(new Intent(StartTest.launch(), MoreActivity.class));
		more.findViewById(entry).performClick();
		return next(more);
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	private static Activity login(String phone, String password) throws Exception {
		Activity login = fromMore(R.id.rela_004);
		type(login, R.id.user_phone_id, phone);
		type(login, R.id.user_pass_id, password);
		tap(login, "登录");
		return login;
	}

	@Test
	public void loginAcceptedSavesAndCloses() throws Exception {
		// The password goes in the posted form, not in the address.
		answers.put("/user/login.aspx code=se%26c+%231&mobiles=13800000000", "1");
		Activity login = login("13800000000", "se&c #1");
		idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.isFinishing());
		assertTrue(requests().get(0).endsWith("/user/login.aspx code=se%26c+%231&mobiles=13800000000"));
		SharedPreferences prefs = login.getSharedPreferences("shareinfo", Activity.MODE_PRIVATE);
		assertEquals("13800000000", prefs.getString("username", ""));
		assertEquals("se&c #1", prefs.getString("userpass", ""));
	}

	@Test
	public void loginRefusedStaysAndShortPhoneSendsNothing() throws Exception {
		// No answer is set, so the server sends "0".
		Activity login = login("13800000000", "wrong");
		idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login is not kept as the user's login.
		assertTrue(login.getSharedPreferences("shareinfo", Activity.MODE_PRIVATE).getAll().isEmpty());

		// Ten digits fail the phone check before any request goes out.
		Activity again = login("1380000000", "secret");
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		// The sleep and idle give a request, had one been sent, time to arrive before the count is
		// taken.
		Thread.sleep(200);
		idleUntil(() -> true);
		assertEquals(1, requests().size());
		again.findViewById(R.id.tv_color).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerAcceptedOpensLoginElseRefused() throws Exception {
		// The key joins the query string and, after a space, the posted form, where a&b is sent as
		// a%26b.
		answers.put("reg.aspx?fromid=REGID_PLACEHOLDER model=android&mobiles=13800000000&password=a%26b", "1");
		Activity register = start(new Intent(StartTest.launch(), RegisterActivity.class));
		type(register, R.id.user_phone_id, "13800000000");
		type(register, R.id.user_pass_id, "a&b");
		tap(register, "注册");
		idleUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertTrue(requests().get(0).endsWith("/weddjson/reg.aspx?fromid=REGID_PLACEHOLDER model=android&mobiles=13800000000&password=a%26b"));

		// Another password no longer matches the key, so the server answers "0".
		type(register, R.id.user_pass_id, "other");
		tap(register, "注册");
		idleUntil(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void messageNeedsLoginThenIsSent() throws Exception {
		Activity message = fromMore(R.id.rela_002);
		type(message, R.id.user_ly_id, "景点很美 & 好吃");
		tap(message, "提交");
		// Without a login the message is refused at once and nothing is sent.
		assertEquals("请先登录..", ShadowToast.getTextOfLatestToast());

		// Short keys match any login and feedback request.
		answers.put("login.aspx", "1");
		answers.put("feedback.aspx", "1");
		login("13800000000", "secret");
		idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		// The message screen opened before the login now sends, so the login is checked when the
		// button is tapped.
		tap(message, "提交");
		idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(message.isFinishing());
		// The message goes percent-encoded as UTF-8, as an HTTP client sends it.
		assertTrue(requests().get(1).contains("content=%E6%99%AF"));
		String sent = URLDecoder.decode(requests().get(1), "UTF-8");
		assertTrue(sent, sent.endsWith("/infojson/feedback.aspx?regid=REGID_PLACEHOLDER&mobile=13800000000&content=景点很美 & 好吃"));
		assertEquals("景点很美 & 好吃", Uri.parse(requests().get(1)).getQueryParameter("content"));
		// Only the login and the feedback were sent; the refused tap sent nothing.
		assertEquals(2, requests().size());
	}
}
