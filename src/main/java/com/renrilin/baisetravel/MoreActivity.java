/*
 * Menu of extra actions. moreOnClick routes each row to SCActivity, MessageActivity,
 * AboutUsActivity or LoginActivity, to a version check, or to a confirmed wipe of the "shareinfo"
 * preferences. The version check runs a ChineseTeaTask under APP_chackVersion_id. onPostExecute
 * expects a reply shaped as "version,url", compares the version with the installed versionName,
 * and offers to open the URL when they differ. Connectivity banner and PushMessageReceiver
 * registration follow the same pattern as the other screens.
 */
package com.renrilin.baisetravel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.global.Commont;
import com.renrilin.baisetravel.task.ChineseTeaTask;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;
import com.framework.android.Task;

public class MoreActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Registered so onNetChange updates the banner; onDestroy removes it.
		PushMessageReceiver.ehList.add(this);
		initView();
	}
	private View mNetErrorView;
	private TextView title_center,title_left;
	
	private void initView() {

		// 无网络出现ui
		mNetErrorView = findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(this);
		//标题
		title_center = (TextView)findViewById(R.id.title_center);
		title_center.setText("更多");
		
		title_left=(TextView)findViewById(R.id.title_left);
		title_left.setBackgroundResource(R.drawable.back);
		title_left.setOnClickListener(this);
		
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
	
	
	public void moreOnClick(View v)throws Exception{
		switch (v.getId()) {
		case R.id.rela_001:
			Intent intent=new Intent(this, SCActivity.class);
			startActivity(intent);
			break;
		case R.id.rela_002:
			Intent intent2=new Intent(this, MessageActivity.class);
			startActivity(intent2);
			break;
		case R.id.rela_003:
			Intent intent1=new Intent(this, AboutUsActivity.class);
			startActivity(intent1);
			break;
		case R.id.rela_004:
			Intent intent_05=new Intent(this, LoginActivity.class);
			startActivity(intent_05);
			break;
		case R.id.rela_005:
		checkVersion();
			break;
		case R.id.rela_006:
			// Both buttons dismiss the dialog on click; only the positive one acts.
			new AlertDialog.Builder(this)
			.setTitle("温馨提示").setMessage("确定清楚缓存?")
			.setIcon(R.drawable.logo)
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Clearing removes every key in the file, including the "username" and
					// "userpass" saved at login, so MessageActivity will afterwards ask the user
					// to log in again.
					sharedp=MoreActivity.this.getSharedPreferences("shareinfo", MODE_APPEND);
					sharedp.edit().clear().commit();
					Toast.makeText(getApplicationContext(), "缓存清除成功！", Toast.LENGTH_LONG).show();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.show();
			break;

		default:
			break;
		}
	}
	/**
	 * Assigned only when the clear-cache confirmation is accepted.
	 */
	SharedPreferences sharedp;
	String userpass;
	
	private void checkVersion(){
		ChineseTeaTask task =new ChineseTeaTask(this,this);
		task.setId(Commont.APP_chackVersion_id);
		progressDialogFlag=true;
		addTask(task);
		// Runs without arguments; the reply is handled in onPostExecute under APP_chackVersion_id.
		task.execute();

	}
	private String getVersionName() throws Exception
	{
	    //获取packagemanager的实例
	    PackageManager packageManager = getPackageManager();
	    //getPackageName()是你当前类的包名，0代表不附加额外标志
	    PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(),0);
	    String version = packageInfo.versionName;
	    return version;
	}
	@Override
	@SuppressWarnings("unchecked")
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		switch (task.getId()) {
		case Commont.APP_chackVersion_id:
			try {
				// A null result or an empty first element shows the fetch-failed toast.
				if(result !=null && !result[0].toString().equals("")){			
					String version= result[0].toString();
					if(version.length() >3){
						String verNo=version.split(",")[0];
						// 获取本地应用程序的版本名称：
				        PackageManager packageManager = getPackageManager();
				        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
				        String currentVersion = packInfo.versionName;
				        // A plain string comparison, so any difference from the installed
				        // versionName prompts a download, e.g. server "1.0" against installed
				        // "1.1".
				        if(!verNo.equals(currentVersion)){
				        	// If the reply has no comma, this index throws, and the catch below
				        	// only prints the stack trace, so no dialog is shown.
				        	String url=version.split(",")[1];
						showSelectDialogWhenSave(verNo,url);
				        }else{
				        	Toast.makeText(this, "亲，当前已经是最新版本！",Toast.LENGTH_SHORT).show();
				        }
					}
				}else{
					Toast.makeText(this, "亲，版本获取失败了！",Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Failures here, such as getPackageInfo not finding the package, are printed and
				// leave the screen unchanged.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	
	private void showSelectDialogWhenSave(String version,final String url){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.ic_launcher).setTitle("温馨提示")
			.setMessage("最新版本:"+version+"    是否下载？");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Opens the URL with ACTION_VIEW, so whichever installed app handles that link
					// performs the download.
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}});
			dialog.show();
					
	}

}
