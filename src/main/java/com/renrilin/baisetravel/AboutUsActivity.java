/*
 * Shows the about-us screen: a web page loaded from Commont.About_Us, plus contact fields filled
 * from one ChineseTeaTask request. onCreate registers the activity in PushMessageReceiver.ehList,
 * then initView binds the views and starts the page load, then loadData queues the task whose
 * answer comes back through onPostExecute. Network state is handled in two places: onResume checks
 * NetUtil, and onNetChange reacts to broadcasts. Both swap the error banner against the web view.
 * The bottom bar's clickNavigation opens the other three top-level screens.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.bean.AboutUsData;
import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.global.Commont;
import com.renrilin.baisetravel.task.ChineseTeaTask;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;
import com.framework.android.Task;

import java.util.ArrayList;

public class AboutUsActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler{

	private TextView title_left, title_center;
	private TextView menu04;
	
	private View mNetErrorView;
	/**
	 * Collects every record the task returns. Only the single loadData call in onCreate fills it,
	 * so index 0 is the first record of that one request.
	 */
	private ArrayList<AboutUsData> list = new ArrayList<AboutUsData>();
	private TextView emailId, netId, phoneId;
	private ChineseTeaTask task;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		// This registration pairs with the removal in onDestroy, so the static list does not keep
		// referencing a destroyed screen.
		PushMessageReceiver.ehList.add(this);

		initView();
		
		loadData();
	}
	
	private void loadData(){
		task=new ChineseTeaTask(this,this);
		// The id must match the case in onPostExecute, which routes results by task id.
		task.setId(Commont.TASK_AboutUS);
		progressDialogFlag=true;
		addTask(task);
		task.execute("");
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		switch (task.getId())
		{
			case Commont.TASK_AboutUS:
				// Only the first record is shown, and an answer with none leaves the fields empty. An
				// empty or null email or username falls back to a placeholder text.
				if(result!=null && result[0]!=null && !((ArrayList<AboutUsData>) result[0]).isEmpty()){
					list.addAll((ArrayList<AboutUsData>) result[0]);
					System.out.println(list.get(0).getName());
					
					String email=list.get(0).getEmail();
					if(email!=null && !email.equals("")){
						emailId.setText(email);
					}else{
						emailId.setText("暂未提供");
					}
					
					String username=list.get(0).getUsername();
					if(username!=null && !username.equals("")){
						phoneId.setText(username);
					}else{
						phoneId.setText("暂未提供");
					}
					
				}
			break;
			default:
			break;
		}
	}

	private void initView() {
		
		emailId=(TextView)findViewById(R.id.emailId);
		phoneId=(TextView)findViewById(R.id.phoneId);
		netId=(TextView)findViewById(R.id.netId);
		
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(this);
		
		menu04 = (TextView) findViewById(R.id.menu04);
		
		title_left = (TextView) findViewById(R.id.title_left);
		// INVISIBLE rather than GONE hides the back control but keeps its space in the title bar
		// layout.
		title_left.setVisibility(View.INVISIBLE);
		menu04.setBackgroundResource(R.drawable.bottom1);
		
		title_center = (TextView) findViewById(R.id.title_center);
		title_center.setText("关于我们");
		
		webView=(WebView)findViewById(R.id.webView);
		// progressDialogFlag is raised by loadUrl and by loadData, and this class lowers it only
		// here, when the page finishes loading.
		webView.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
				progressDialogFlag=false;
			}
		});
		
		loadUrl(Commont.About_Us);
	}
	
	/**
	 * Needs webView to have been bound by initView first; before that the call is skipped without
	 * effect.
	 */
	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
			progressDialogFlag=true;
			webView.reload();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_status_bar_top: // 设置网络
			// Tapping the error banner opens the system Wi-Fi settings.
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetChange(boolean isNetConnected) {
		
		// On disconnect the web page is hidden as well as the banner shown; on connect the page
		// comes back and the banner goes.
		if(!isNetConnected){
			Toast.makeText(getApplicationContext(), R.string.net_error_tip, Toast.LENGTH_LONG).show();
			mNetErrorView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}else{
			mNetErrorView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks on every resume so the banner and page match the current connection even when
		// no onNetChange arrived while the screen was away.
		if (!NetUtil.isNetConnected(this)) {
			mNetErrorView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushMessageReceiver.ehList.remove(this);
	}
	
	public void clickNavigation(View view){
		// There is no case for menu04, so tapping this screen's own tab does nothing. Each other
		// tab starts a new activity without finishing this one.
		switch (view.getId())
		{
			case R.id.menu01:
				Intent it = new Intent(this, HomeActivity.class);
				startActivity(it);
			break;
			case R.id.menu02:
				Intent intent2 = new Intent(this, MerchantsActivity.class);
				startActivity(intent2);
			break;
			case R.id.menu03:
				Intent intent3 = new Intent(this, ExhibitionActivity.class);
				startActivity(intent3);
			break;
		}
	}
}
