/*
 * Sends a customer feedback message. onCreate runs initView before initData because initData sets
 * text on the title views that initView looks up; initData also registers with
 * PushMessageReceiver.ehList and creates the FinalHttp client. onClickTj reads the phone number
 * that LoginActivity saved under "username" in "shareinfo" and appends it with the typed text to
 * Commont.FeedBack. afinalHttp posts that URL and closes the screen when the reply is "1". The
 * network banner and receiver registration are handled as on the other screens.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.global.Commont;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MessageActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ms);
		initView();
		initData();
	}

	private View mNetErrorView;
	private TextView title_center, title_left;
	/**
	 * Created in initData; afinalHttp relies on it, so it must not run before onCreate has
	 * finished.
	 */
	FinalHttp fh;
	EditText user_ly_id;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到系统WiFi设置
		case R.id.net_status_bar_top:
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}

	public void onClickTj(View v) {
		SharedPreferences sps_sc = getSharedPreferences("shareinfo",
				MODE_APPEND);
		// An empty default stands for a user who has never logged in or whose preferences were
		// cleared from MoreActivity.
		String phone = sps_sc.getString("username", "");

		String content = user_ly_id.getText().toString().trim();
		// The literal sequence "20%" is rejected before the login check, so such text is refused
		// even for a logged-in user.
		if (content.contains("20%")) {
			Toast.makeText(this, "请去除空格..", Toast.LENGTH_LONG).show();
			return;
		}
		// With no saved phone, nothing is sent and the user is told to log in first.
		if (phone.equals("")) {
			Toast.makeText(this, "请先登录..", Toast.LENGTH_LONG).show();
		} else {
			// Both values go through Uri.encode, so a space in "a b" becomes "a%20b" in the query;
			// the pairs are appended with "&" after whatever FeedBack already holds.
			String url = Commont.FeedBack + "&mobile=" + Uri.encode(phone) + "&content="
					+ Uri.encode(content);
			System.out.println(url);
			afinalHttp(url);
		}

	}

	@Override
	public void onNetChange(boolean isNetConnected) {
		// 当广播接收者接收到网络变化广播时回调该方法,在此方法中更新UI
		if (!isNetConnected) {
			Toast.makeText(getApplicationContext(), R.string.net_error_tip,
					Toast.LENGTH_LONG).show();
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!NetUtil.isNetConnected(this)) {
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// 将该对象从PushMessageReceiver事件监听器集合移除
		super.onDestroy();
		PushMessageReceiver.ehList.remove(this);
	}

	private void initData() {
		// Registered here rather than in onCreate; onDestroy removes it.
		PushMessageReceiver.ehList.add(this);
		// 标题
		title_center.setText("客户留言");
		// The single-argument setTextSize takes scaled pixels, so this is 24sp.
		title_center.setTextSize(24);
		title_left.setBackgroundResource(R.drawable.back);
		fh = new FinalHttp();
	}

	private void initView() {
		// 无网络出现ui
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(this);
		// 标题
		title_center = (TextView) findViewById(R.id.title_center);
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		user_ly_id = (EditText) findViewById(R.id.user_ly_id);
	}

	public void afinalHttp(String url) {
		// No form parameters are sent; all data rides in the URL built by onClickTj.
		fh.post(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("onSucces:" + t);
				// Only the exact reply "1" closes the screen; anything else, or a failed request,
				// leaves the text in place so it can be resent.
				if (t.equals("1")) {
					Toast.makeText(MessageActivity.this, "发表成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(MessageActivity.this, "发表失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println("failure!");
				Toast.makeText(MessageActivity.this, "发表失败",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

}
