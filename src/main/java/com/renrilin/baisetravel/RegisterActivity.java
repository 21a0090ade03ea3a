package com.renrilin.baisetravel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renrilin.baisetravel.global.Commont;
import com.framework.android.ActivityEPMMISBase;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Registration screen: checks the phone number and password locally, then sends them to the server
 * in a GET request and opens the login screen on success.
 */
public class RegisterActivity extends ActivityEPMMISBase {

	private EditText user_pass_id;
	private EditText user_pass_id01;
	private EditText user_phone_id;
	FinalHttp fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public void goBackClick(View v) {
		finish();
	}

	private void initData() {
		fh = new FinalHttp();
	}

	private void initView() {
		user_phone_id = (EditText) findViewById(R.id.user_phone_id);
		user_pass_id = (EditText) findViewById(R.id.user_pass_id);
		user_pass_id01 = (EditText) findViewById(R.id.user_pass_id2);
	}

	public void registBtn(View v) {
		String name = user_phone_id.getText().toString();
		String ps = user_pass_id.getText().toString();
		// The phone number must be exactly 11 characters. An empty or wrong-length value shows a
		// toast and no request is sent.
		if (name == null || name.equals("") || name.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
		} else {
			if (ps == null || ps.equals("")) {
				Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
			} else {
				StringBuilder builder = new StringBuilder();
				// Both values are URI-encoded so that '&' or '=' in a password cannot split the
				// query. Each parameter starts with '&', so it is added to the query the base URL
				// already carries.
				String URL = builder.append(Commont.USER_REGISTER_URL).append("&model=android").append("&mobiles=")
						.append(Uri.encode(name)).append("&password=").append(Uri.encode(ps)).toString();
				afinalHttp(URL);
			}
		}
	}

	public void afinalHttp(String url) {
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("onSucces:" + t);
				// Only a response body of exactly "1" counts as success. Any other body shows the
				// failure toast.
				if (t.equals("1")) {
					Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure is only logged; the user sees no toast.
				super.onFailure(t, errorNo, strMsg);
				System.out.println("failure!");
			}
		});
	}
}
