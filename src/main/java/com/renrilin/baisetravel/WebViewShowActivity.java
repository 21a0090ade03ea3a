/*
 * Shows the page named by the URL extra in a WebView, with the TITLE extra as its heading, and can
 * save the item on that page as a favorite. The TAG extra decides whether the right title button
 * is shown ("Y") or hidden ("N"). Pressing that button reads CLASSTAG and inserts one of the three
 * item objects taken from the extras through ShouCangInfo into the database opened in onCreate.
 * While offline, the WebView is hidden and an error bar is shown instead, driven by network events
 * from PushMessageReceiver and checked again in onResume.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.bean.ExhibitionDataList;
import com.renrilin.baisetravel.bean.NewsDataList;
import com.renrilin.baisetravel.bean.ProductDataList;
import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.db.FavoritesOpenHelper;
import com.renrilin.baisetravel.db.ShouCangInfo;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;

public class WebViewShowActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler {

	private View mNetErrorView;
	private WebView webView;
	private TextView title_center;
	private TextView title_left;
	private TextView title_right;
	private String title;
	private String url;
	private String tag;
	/**
	 * Handle used by the favorite inserts in onClick; it is set last in onCreate, after initView
	 * has already begun loading the page.
	 */
	SQLiteDatabase sql;

	/**
	 * These starting objects are replaced in onCreate by the extras; Bundle.get returns null for a
	 * key that is not there, so only the object for the sender's own CLASSTAG is expected to be
	 * set.
	 */
	ProductDataList homeList = new ProductDataList();
	NewsDataList newsList = new NewsDataList();
	ExhibitionDataList exhiList = new ExhibitionDataList();
	public SQLiteDatabase sqLiteDatabase = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_show_page);
		PushMessageReceiver.ehList.add(this);
		// initView also reads TITLE and URL and starts the page load, so the WebView is working
		// before TAG and the item extras are read.
		initView();
		tag = getIntent().getStringExtra("TAG");
		// A TAG other than "Y" or "N" leaves the button as the layout sets it.
		if (tag.equals("N")) {
			title_right.setVisibility(View.GONE);
		} else if (tag.equals("Y")) {
			title_right.setVisibility(View.VISIBLE);
		}
		homeList = (ProductDataList) getIntent().getExtras().get("PORDUCTLIST");
		newsList = (NewsDataList) getIntent().getExtras().get("NEWSLIST");
		exhiList = (ExhibitionDataList) getIntent().getExtras().get("EXHILIST");
		// 数据库操作
		FavoritesOpenHelper fo = FavoritesOpenHelper.newInstance(WebViewShowActivity.this);
		// 得到数据库的引用
		sql = fo.getReadableDatabase();
	}

	private void initView() {
		title_right = (TextView) findViewById(R.id.title_right);
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		title_right.setBackgroundResource(R.drawable.cl_cn1);
		title_right.setOnClickListener(this);
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(this);
		title_center = (TextView) findViewById(R.id.title_center);
		title = getIntent().getStringExtra("TITLE");
		title_center.setText(title);
		webView = (WebView) findViewById(R.id.webView);
		// Clears progressDialogFlag from the base class once a page finishes, pairing with
		// loadUrl, which sets it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressDialogFlag = false;
			}
		});
		url = getIntent().getStringExtra("URL");
		loadUrl(url);

	}

	/**
	 * The null check means a call before initView has found the WebView does nothing.
	 */
	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
			progressDialogFlag = true;
			webView.reload();
		}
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
		case R.id.title_right:
			// PRODUCT saves through insertShouCangInfo, NEWS through insertNewsInfo, EXHI through
			// insertExhiInfo. Any other value does nothing. The toast is shown before the insert
			// runs.
			String classTag = getIntent().getStringExtra("CLASSTAG");
			if (classTag.equals("PRODUCT")) {
				// 收藏
				Toast.makeText(getApplicationContext(), "产品收藏成功", Toast.LENGTH_LONG).show();
				// 插入
				ShouCangInfo.insertShouCangInfo(sql, homeList.getId(), homeList.getName(), homeList.getContAdd(),
						homeList.getRemark_1(), homeList.getSmallimg(), homeList.getDatetime());
			} else if (classTag.equals("NEWS")) {
				// 收藏
				Toast.makeText(getApplicationContext(), "新闻收藏成功", Toast.LENGTH_LONG).show();
				// 插入
				ShouCangInfo.insertNewsInfo(sql, newsList.getId(), newsList.getTitle(), newsList.getContAdd(),
						newsList.getComname(), newsList.getPic(), newsList.getUpdatetime());
			} else if (classTag.equals("EXHI")) {
				// 收藏
				Toast.makeText(getApplicationContext(), "展会信息收藏成功", Toast.LENGTH_LONG).show();
				// 插入
				ShouCangInfo.insertExhiInfo(sql, exhiList.getId(), exhiList.getTitle(), exhiList.getContAdd(),
						exhiList.getNfrom(), exhiList.getPic(), exhiList.getDateandtime());
			}
			break;
		}
	}

	@Override
	public void onNetChange(boolean isNetConnected) {
		// Hides the WebView together with showing the bar so an unreachable page is not shown.
		if (!isNetConnected) {
			Toast.makeText(getApplicationContext(), R.string.net_error_tip, Toast.LENGTH_LONG).show();
			mNetErrorView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}

	// 界面重新获得用户交互时调用
	@Override
	protected void onResume() {
		super.onResume();
		// Same visibility rule as onNetChange, applied every time the screen comes back to the
		// front.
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
		// Pairs with the add in onCreate so the receiver stops calling this activity after it is
		// gone.
		PushMessageReceiver.ehList.remove(this);
	}
}
