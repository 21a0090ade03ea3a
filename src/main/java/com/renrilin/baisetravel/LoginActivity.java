/*
 * Logs a user in with a phone number and password. loginOnClick trims and checks the two fields,
 * then afinalHttp posts them as form parameters to Commont.LOGIN_URL through the FinalHttp client
 * made in initData. A reply body of "1" saves both values under "username" and "userpass" in the
 * "shareinfo" preferences and closes the screen; any other reply or a request failure only shows a
 * toast. The underlined tv_color text opens RegisterActivity.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.global.Commont;
import com.framework.android.ActivityEPMMISBase;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends ActivityEPMMISBase {
	private TextView tv_color;
	private EditText user_phone_id,user_pass_id;// 电话
	String  userPass;
	String  userName;
	FinalHttp fh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		initView();
		initData();
	}
	
	public void goBackClick(View v) {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_color:
			Intent intent=new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}
	private void initData() {
		fh = new FinalHttp();
	}
	
	private void initView() {
		tv_color=(TextView)findViewById(R.id.tv_color);
		// setFlags replaces the paint's flags with just the underline flag, which marks this text
		// as the link to registration.
		tv_color.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线 
		tv_color.setOnClickListener(this);
		user_phone_id = (EditText) findViewById(R.id.user_phone_id);
		user_pass_id = (EditText) findViewById(R.id.user_pass_id);
	}
	
	public void loginOnClick(View v){
		// Kept in fields so the async success callback saves exactly the values that were sent.
		userName = user_phone_id.getText().toString().trim();
		userPass = user_pass_id.getText().toString().trim();
		// 密码放在表单里提交,不出现在地址中
		AjaxParams params = new AjaxParams();
		// The password travels under the key "code" and the phone under "mobiles".
		params.put("code", userPass);
		params.put("mobiles", userName);
		// The phone must be exactly 11 characters after trimming; a 10-digit entry such as
		// "1380000000" gets the format-error toast and no request is sent.
		if (userName != null && !userName.equals("") && userName.length() == 11) {
			if (!userPass.equals("") && userPass != null) {
				
				 afinalHttp(Commont.LOGIN_URL, params);
				 
				
			} else {
				Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
		}
	
	}
	
	public void afinalHttp(String url, AjaxParams params){
		
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("onSucces:"+t);
				// Only the exact body "1" counts as success; any other text, including an empty
				// body, shows the failure toast and keeps the screen open.
				if(t.equals("1")){
					// 登录成功后,Sharepreference存储用户密码
					SharedPreferences share = getSharedPreferences("shareinfo",
							MODE_APPEND);
					SharedPreferences.Editor editor = share.edit();
					editor.putString("username", userName);
					editor.putString("userpass", userPass);
					editor.commit();
					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println("failure!");
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

}
