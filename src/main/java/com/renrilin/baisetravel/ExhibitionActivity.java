/*
 * Lists exhibition entries in a pull-to-refresh XListView, requested page by page through
 * ChineseTeaTask. loadData sends the page number times ten. onPostExecute appends each answer to
 * list and creates or notifies the ExhibitionAdapter. The XListView listener resets the page and
 * clears the list on refresh, or advances the page on load-more. A tapped entry opens
 * WebViewShowActivity with its title, content address and serialized record. The activity also
 * registers for network broadcasts to swap the error banner, and its bottom bar opens the other
 * top-level screens.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.adapter.ExhibitionAdapter;
import com.renrilin.baisetravel.bean.ExhibitionDataList;
import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.global.Commont;
import com.renrilin.baisetravel.task.ChineseTeaTask;
import com.renrilin.baisetravel.utils.NetUtil;
import com.renrilin.baisetravel.utils.PullToRefreshView;
import com.framework.android.ActivityEPMMISBase;
import com.framework.android.Task;
import com.framework.widget.XListView;

import java.util.ArrayList;

public class ExhibitionActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler,
AdapterView.OnItemClickListener,
PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private TextView title_left, title_center;
	private TextView menu03;
	
	private View mNetErrorView;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Backs the adapter: a refresh empties it, each result appends to it, and onItemClick indexes
	 * into it.
	 */
	private ArrayList<ExhibitionDataList> list = new ArrayList<ExhibitionDataList>();
	ChineseTeaTask task;
	GridView mGridView;
	
	private MyAdapter myAdapter;
	private LayoutInflater inflater;
	
	ExhibitionAdapter adapter;
	private XListView classListView;
	
	/**
	 * Current page: 0 after a refresh and one higher after each load-more. loadData multiplies it
	 * by ten before sending.
	 */
	int page = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibition);
		// Added here and removed in onDestroy, which keeps the static receiver list free of
		// destroyed screens.
		PushMessageReceiver.ehList.add(this);
		
		initView();
		
		loadData();
		
	}
	
	private void loadData(){
		task=new ChineseTeaTask(this,this);
		// The id must match the case in onPostExecute.
		task.setId(Commont.TASK_Exhibiton);
		progressDialogFlag=true;
		addTask(task);
		// After two load-mores page is 2, so 20 is sent; a refresh sends 0.
		task.execute(page*10);
	}
	
	public void backonclick() {  
        finish();  
    }

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		switch (task.getId())
		{
			case Commont.TASK_Exhibiton:
				// Both stop calls run whatever the outcome, so a null result still ends the pull
				// gesture.
				classListView.stopRefresh();
				classListView.stopLoadMore();
				if(result!=null && result[0]!=null){
					// Results are appended, so load-more pages pile up; refresh clears the list
					// first. The adapter is set once and told of each change, so the list keeps
					// its place.
					list.addAll((ArrayList<ExhibitionDataList>) result[0]);
					if (adapter == null) {
						adapter = new ExhibitionAdapter(this, list);
						classListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			break;
			default:
			break;
		}
	}
	
	private XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
		/**
		 * 下拉刷新
		 */
		@Override
		public void onRefresh() {
			page = 0;
			// A non-empty list implies the adapter exists, because list only grows in
			// onPostExecute, which creates the adapter at once. The empty case skips the notify
			// because the adapter may still be null then.
			if (list.size() == 0) {
				System.out.println("...");
			} else {
				list.clear();
				adapter.notifyDataSetChanged();
			}
			loadData();
		}

		/**
		 * 上拉加载
		 */
		@Override
		public void onLoadMore() {
			page++;
			loadData();
		}
	};

	private void initView() {
		
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(this);
		
		menu03 = (TextView) findViewById(R.id.menu03);
		menu03.setBackgroundResource(R.drawable.bottom1);
		
		title_center = (TextView) findViewById(R.id.title_center);
		title_center.setText("展会信息");
		
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setVisibility(View.INVISIBLE);
		
		classListView = (XListView) findViewById(R.id.classListView);
		classListView.setXListViewListener(xListViewListener);
		classListView.setPullLoadEnable(true);
		classListView.setOnItemClickListener(this);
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
		// Rechecks on resume so the banner reflects the connection even if no broadcast arrived in
		// the meantime.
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
	 * There is no case for menu03, so tapping this screen's own tab does nothing.
	 */
	public void clickNavigation(View view){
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
			case R.id.menu04:
				Intent intent4 = new Intent(this, AboutUsActivity.class);
				startActivity(intent4);
			break;
			default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent it = new Intent(getApplicationContext(), WebViewShowActivity.class);
		Bundle bundle = new Bundle();
		// The click position runs one ahead of the list index, so position 1 reads list entry 0
		// for the title and address. The serialized record is picked by the id argument instead.
		it.putExtra("TITLE", list.get(arg2 - 1).getTitle());
		it.putExtra("URL", list.get(arg2 - 1).getContAdd());
		it.putExtra("TAG", "Y");
		it.putExtra("CLASSTAG", "EXHI");
		bundle.putSerializable("EXHILIST", list.get((int) arg3));
		it.putExtras(bundle);
		startActivity(it);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	/**
	 * BaseAdapter over the same list that shows each entry's title in a grid_item cell and reports
	 * each position as its id.
	 */
	private class MyAdapter extends BaseAdapter {

		class ViewHolder {
			private TextView titleId;
			private TextView timeId;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new view is inflated only when no recycled one is given. On reuse, the ViewHolder
			// stored in its tag saves the findViewById lookup.
			if (convertView == null) {

				convertView = LayoutInflater.from(ExhibitionActivity.this).inflate(
						R.layout.grid_item, null);
				viewHolder = new ViewHolder();
				viewHolder.titleId = (TextView) convertView.findViewById(R.id.tv_gridview_item_name);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String str_title = list.get(position).getTitle();
			viewHolder.titleId.setText(str_title);
			
			return convertView;
		}
		
	}
}
