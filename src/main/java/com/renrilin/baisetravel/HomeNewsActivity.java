/*
 * Shows a paged, pull-to-refresh list of news items and opens a tapped item in
 * WebViewShowActivity. onCreate registers with PushMessageReceiver.ehList, finds the views, then
 * starts the first load. Each load runs a ChineseTeaTask with id TASK_NEWS. onPostExecute appends
 * the rows to the shared list, building the adapter on the first result and notifying it after
 * that. Refresh resets the page and clears the list; load-more advances the page. The no-network
 * banner is set both on every onResume and by onNetChange callbacks, and the activity leaves
 * ehList in onDestroy.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.adapter.NewsAdapter;
import com.renrilin.baisetravel.bean.NewsDataList;
import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.global.Commont;
import com.renrilin.baisetravel.task.ChineseTeaTask;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;
import com.framework.android.Task;
import com.framework.widget.XListView;

import java.util.ArrayList;

public class HomeNewsActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler, AdapterView.OnItemClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_news);
		
		// Paired with the removal in onDestroy, so the receiver's list only holds this activity
		// while it exists and onNetChange can reach it.
		PushMessageReceiver.ehList.add(this);
		initView();
		loadData();	
	}
	private String title;
	private View mNetErrorView;
	private TextView title_center,title_left;
	private XListView classListView;
	private ArrayList<NewsDataList> list =new ArrayList<NewsDataList>();
	int page = 0;
	NewsAdapter adapter;
	ChineseTeaTask task;
	/**
	 * The task argument is an item offset of ten per page, so page 2 asks for offset 20; the rows
	 * come back through onPostExecute under TASK_NEWS.
	 */
	private void loadData(){
		task = new ChineseTeaTask(this,this);
		task.setId(Commont.TASK_NEWS);
		progressDialogFlag=true;
		addTask(task);
		task.execute(page*10);
	}
	@Override
	@SuppressWarnings("unchecked")
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		switch (task.getId()) {		
		case Commont.TASK_NEWS:
			// Both stop calls run before the result is checked, so the list's refresh and
			// load-more indicators end even when nothing arrived.
			classListView.stopRefresh();
			classListView.stopLoadMore();
			// A null result or a null first element leaves the list and adapter untouched.
			if(result!=null &&result[0]!=null){
				list.addAll((ArrayList<NewsDataList>)result[0]);
				// The adapter wraps this same list object, so later addAll calls only need
				// notifyDataSetChanged to show up.
				if(adapter==null){
					adapter=new NewsAdapter(this,list);
					classListView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}
		break;
		default:
		break;
	}		
	}

	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

		@Override
	public void onRefresh() {
			page = 0;
			// Rows are only added where the adapter is also created, so a non-empty list means the
			// adapter exists; when the list is empty there is nothing to clear and the adapter may
			// still be null.
			if(list.size()==0){
				System.out.println("...");
			}else{
			list.clear();
			adapter.notifyDataSetChanged();
			}
			loadData();
		}

		@Override
		public void onLoadMore() {
			// Advances before loading, so successive load-more calls request offsets 10, 20, 30
			// and append to what is shown.
			page ++;
			loadData();
		}
	};
	
	private void initView() {

		// 无网络出现ui
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(this);
		//标题
		title_center = (TextView)findViewById(R.id.title_center);
		title_center.setText("新闻中心");
		
		title_left=(TextView)findViewById(R.id.title_left);
		title_left.setBackgroundResource(R.drawable.back);
		title_left.setOnClickListener(this);
		
		classListView = (XListView) findViewById(R.id.classListView);
		classListView.setXListViewListener(xListViewListener);
		classListView.setPullLoadEnable(true);
		classListView.setOnItemClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//跳转到系统WiFi设置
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
		// Rechecks connectivity on every return to the foreground, so the banner matches the
		// current state without waiting for an onNetChange callback.
		if (!NetUtil.isNetConnected(this)) {
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		//将该对象从PushMessageReceiver事件监听器集合移除
		super.onDestroy();
		PushMessageReceiver.ehList.remove(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(getApplicationContext(), WebViewShowActivity.class);
		Bundle bundle=new Bundle();
		// The list index is the click position minus one, so position 1 maps to the first loaded
		// item.
		it.putExtra("TITLE", list.get(position-1).getTitle());
		it.putExtra("URL", list.get(position-1).getContAdd());
		// These extras are set to "Y" and "NEWS" here, whereas MerchantsActivity sends "N" and no
		// CLASSTAG, so the two screens open the viewer differently.
		it.putExtra("TAG", "Y");
		it.putExtra("CLASSTAG", "NEWS");
		bundle.putSerializable("NEWSLIST",list.get((int)id));// 用Bundle携带数据
		it.putExtras(bundle);
		startActivity(it);
	}


}
