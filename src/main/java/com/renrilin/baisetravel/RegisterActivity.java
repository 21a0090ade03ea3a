package com.renrilin.baisetravel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renrilin.baisetravel.global.Commont;
import com.framework.android.ActivityEPMMISBase;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Registration screen: checks the phone number and password locally, then posts them to the server
 * as a form and opens the login screen on success.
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
				// The values go in the posted form, so the password stays out of the address, and
				// the form encoding keeps '&' or '=' in a password from splitting the fields.
				AjaxParams params = new AjaxParams();
				params.put("model", "android");
				params.put("mobiles", name);
				params.put("password", ps);
				afinalHttp(Commont.USER_REGISTER_URL, params);
			}
		}
	}

	public void afinalHttp(String url, AjaxParams params) {
		fh.post(url, params, new AjaxCallBack<String>() {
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
				super.onFailure(t, errorNo, strMsg);
				System.out.println("failure!");
				Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
