/*
 * Home screen. HomeItemOnClick starts another activity for each category tile and for the news and
 * map rows, and the bottom bar's clickNavigation opens the three other top-level screens. The
 * activity registers in PushMessageReceiver.ehList for network changes, showing or hiding the
 * tappable error banner, and rechecks the connection on every resume. The back key needs two
 * presses within two seconds to finish the screen.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.global.Commont;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;
import com.framework.baidumap.ListMapActivity;

public class HomeActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler{

	private TextView menu01;
	
	private View mNetErrorView;
	
	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
	 * always land more than 2000 ms after it.
	 */
	private long exitTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		PushMessageReceiver.ehList.add(this);
		
		initView();
	}

	private void initView() {
		
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(this);
		
		menu01 = (TextView) findViewById(R.id.menu01);
		
		// Marks menu01, this screen's own tab, with the bottom1 background.
		menu01.setBackgroundResource(R.drawable.bottom1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_status_bar_top: // 设置网络
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetChange(boolean isNetConnected) {
		
		if(!isNetConnected){
			Toast.makeText(getApplicationContext(), R.string.net_error_tip, Toast.LENGTH_LONG).show();
			mNetErrorView.setVisibility(View.VISIBLE);
		}else{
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
		super.onDestroy();
		PushMessageReceiver.ehList.remove(this);
	}
	
	
	/**
	 * Five tiles open HomeClassActivity. Each passes the title that screen shows as TitleTag and a
	 * Commont class id as ID, which that screen sends with its request. IV006Id, RL001Id and
	 * RL002Id open the more, news and map screens.
	 */
	public void HomeItemOnClick(View view){
		Intent it = new Intent();
		switch (view.getId()){
			case R.id.IV001Id:
				it.setClass(getApplicationContext(), HomeClassActivity.class);
				it.putExtra("TitleTag", "民俗文化");
				it.putExtra("ID", Commont.CLASS001);
				startActivity(it);
			break;
			case R.id.IV002Id:
				it.setClass(getApplicationContext(), HomeClassActivity.class);
				it.putExtra("TitleTag", "美食");
				it.putExtra("ID", Commont.CLASS005);
				startActivity(it);
			break;
			case R.id.IV003Id:
				it.setClass(getApplicationContext(), HomeClassActivity.class);
				it.putExtra("TitleTag", "旅游景点");
				it.putExtra("ID", Commont.CLASS003);
				startActivity(it);
			break;
			case R.id.IV004Id:
				it.setClass(getApplicationContext(), HomeClassActivity.class);
				it.putExtra("TitleTag", "地方特产");
				it.putExtra("ID", Commont.CLASS002);
				startActivity(it);
			break;
			case R.id.IV005Id:
				it.setClass(getApplicationContext(), HomeClassActivity.class);
				it.putExtra("TitleTag", "特色酒店");
				it.putExtra("ID", Commont.CLASS004);
				startActivity(it);
			break;
			case R.id.IV006Id:
				Intent intent = new Intent(this, MoreActivity.class);
				startActivity(intent);
			break;
			case R.id.RL001Id:
				Intent intent2 = new Intent(this, HomeNewsActivity.class);
				startActivity(intent2);
			break;
			case R.id.RL002Id:
				Intent intent3 = new Intent(this, ListMapActivity.class);
				startActivity(intent3);
			break;
		}
	}
	
	public void clickNavigation(View view){
		switch (view.getId())
		{
			case R.id.menu02:
				Intent intent2 = new Intent(this, MerchantsActivity.class);
				startActivity(intent2);
			break;
			case R.id.menu03:
				Intent intent3 = new Intent(this, ExhibitionActivity.class);
				startActivity(intent3);
			break;
			case R.id.menu04:
				Intent intent4 = new Intent(this, AboutUsActivity.class);
				startActivity(intent4);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a press at 5000 ms with exitTime 0 shows the toast and stores 5000. A second
		// press at 6500 ms comes 1500 ms later, so the screen finishes; one at 7500 ms would show
		// the toast again.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出~",Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}

			// Returning true stops the default back handling from finishing the screen on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
