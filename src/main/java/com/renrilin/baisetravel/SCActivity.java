/*
 * Shows the favorites stored in the local SQLite database as a list and opens any row in
 * WebViewShowActivity. onCreate loads the rows that getAllShouCangInfo returns, and the three
 * buttons in btnOnClick reload the list from one of three stored categories, each time building a
 * new ProductAdapter. The activity adds itself to PushMessageReceiver.ehList in onCreate and
 * removes itself in onDestroy, so onNetChange can show or hide the network error bar while it is
 * alive. onResume checks the connection again so the bar is right each time the screen returns.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.adapter.ProductAdapter;
import com.renrilin.baisetravel.bean.ProductDataList;
import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.db.FavoritesOpenHelper;
import com.renrilin.baisetravel.db.ShouCangInfo;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;

import java.util.ArrayList;

public class SCActivity extends ActivityEPMMISBase
		implements PushMessageReceiver.EventHandler, AdapterView.OnItemClickListener {

	private TextView title_center;
	private View mNetErrorView;
	private TextView title_left;
	private ListView classListView;
	private String id;
	/**
	 * Rows currently on screen; onItemClick indexes it by position, so it must always be the same
	 * list that was handed to the current adapter, which every load keeps by replacing both
	 * together.
	 */
	private ArrayList<ProductDataList> list = new ArrayList<ProductDataList>();
	ProductAdapter adapter;
	private String title;
	Button btn001Id, btn002Id, btn003Id;

	/**
	 * Replaced on each load in onCreate and btnOnClick with a fresh handle from
	 * FavoritesOpenHelper.
	 */
	public SQLiteDatabase sqLiteDatabase = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sc);
		// Registered before anything else can fail so network events reach onNetChange; onDestroy
		// must remove it, or the receiver would keep calling into a destroyed activity.
		PushMessageReceiver.ehList.add(this);
		initView();
		// 数据库操作
		FavoritesOpenHelper fo = FavoritesOpenHelper.newInstance(SCActivity.this);
		// 得到数据库的引用
		sqLiteDatabase = fo.getReadableDatabase();
		// Loads the same category as button 1, so the list matches the first button when the
		// screen opens.
		list = (ArrayList) ShouCangInfo.getAllShouCangInfo(sqLiteDatabase);
		adapter = new ProductAdapter(getApplicationContext(), list);
		classListView.setAdapter(adapter);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		// A tap on the error bar goes to onClick, which opens the system Wi-Fi settings.
		mNetErrorView.setOnClickListener(this);
		title_center = (TextView) findViewById(R.id.title_center);
		title_center.setText("收藏夹");
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setBackgroundResource(R.drawable.back);
		title_left.setOnClickListener(this);
		classListView = (ListView) findViewById(R.id.classListView);
		classListView.setOnItemClickListener(this);
		id = getIntent().getStringExtra("ID");
		btn001Id = (Button) findViewById(R.id.btn001Id);
		btn002Id = (Button) findViewById(R.id.btn002Id);
		btn003Id = (Button) findViewById(R.id.btn003Id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_status_bar_top:
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;
		case R.id.title_left:
			finish();
			break;
		}
	}

	@Override
	public void onNetChange(boolean isNetConnected) {
		// Offline shows a long toast and the error bar; coming back online only hides the bar.
		if (!isNetConnected) {
			Toast.makeText(getApplicationContext(), R.string.net_error_tip, Toast.LENGTH_LONG).show();
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
	}

	// 界面重新获得用户交互时调用
	@Override
	protected void onResume() {
		super.onResume();
		// Checks the current state directly instead of waiting for an event, so the bar is right
		// after the user comes back, for example from the Wi-Fi settings opened by onClick.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sends only the title, address and TAG "N"; "N" makes WebViewShowActivity hide its
		// favorite button, and no CLASSTAG or item extras are sent, so an item opened from here
		// cannot be saved again.
		Intent it = new Intent(getApplicationContext(), WebViewShowActivity.class);
		it.putExtra("TITLE", list.get(position).getName());
		it.putExtra("URL", list.get(position).getContAdd());
		it.putExtra("TAG", "N");
		startActivity(it);
	}

	// 监听事件
	public void btnOnClick(View v) {
		// The chosen button gets color tv and the other two tvc. Button 1 loads
		// getAllShouCangInfo, 2 getAllNewsInfo, 3 getAllExhiInfo. Every result is shown through
		// ProductAdapter.
		switch (v.getId()) {
		// Each case rebuilds both list and adapter instead of changing the old list, which keeps
		// onItemClick positions in step with the rows shown.
		case R.id.btn001Id:
			btn001Id.setTextColor(getResources().getColor(R.color.tv));
			btn002Id.setTextColor(getResources().getColor(R.color.tvc));
			btn003Id.setTextColor(getResources().getColor(R.color.tvc));
			// 数据库操作
			// 获取
			FavoritesOpenHelper fo = FavoritesOpenHelper.newInstance(SCActivity.this);
			// 得到数据库的引用
			sqLiteDatabase = fo.getReadableDatabase();
			list = (ArrayList) ShouCangInfo.getAllShouCangInfo(sqLiteDatabase);
			adapter = new ProductAdapter(getApplicationContext(), list);
			classListView.setAdapter(adapter);
			break;
		case R.id.btn002Id:
			btn002Id.setTextColor(getResources().getColor(R.color.tv));
			btn001Id.setTextColor(getResources().getColor(R.color.tvc));
			btn003Id.setTextColor(getResources().getColor(R.color.tvc));
			// 数据库操作
			// 获取
			FavoritesOpenHelper foo = FavoritesOpenHelper.newInstance(SCActivity.this);
			// 得到数据库的引用
			sqLiteDatabase = foo.getReadableDatabase();
			list = (ArrayList) ShouCangInfo.getAllNewsInfo(sqLiteDatabase);
			adapter = new ProductAdapter(getApplicationContext(), list);
			classListView.setAdapter(adapter);
			break;
		case R.id.btn003Id:
			btn003Id.setTextColor(getResources().getColor(R.color.tv));
			btn002Id.setTextColor(getResources().getColor(R.color.tvc));
			btn001Id.setTextColor(getResources().getColor(R.color.tvc));
			// 数据库操作
			// 获取
			FavoritesOpenHelper fb = FavoritesOpenHelper.newInstance(SCActivity.this);
			// 得到数据库的引用
			sqLiteDatabase = fb.getReadableDatabase();
			list = (ArrayList) ShouCangInfo.getAllExhiInfo(sqLiteDatabase);
			adapter = new ProductAdapter(getApplicationContext(), list);
			classListView.setAdapter(adapter);
			break;
		}
	}
}
