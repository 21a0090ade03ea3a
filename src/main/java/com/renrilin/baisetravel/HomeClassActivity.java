/*
 * Shows one home category's items in a pull-to-refresh XListView. The category title and id come
 * from the TitleTag and ID extras that HomeActivity sets. loadData sends the id and the page
 * number times ten to ChineseTeaTask, and onPostExecute appends each answer to list and creates or
 * notifies the ProductAdapter. Refresh resets the page and clears the list, while load-more
 * advances it. A tapped item opens WebViewShowActivity with its name, content address and
 * serialized record, and the left title control finishes the screen.
 */
package com.renrilin.baisetravel;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.baisetravel.adapter.ProductAdapter;
import com.renrilin.baisetravel.bean.ProductDataList;
import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.global.Commont;
import com.renrilin.baisetravel.task.ChineseTeaTask;
import com.renrilin.baisetravel.utils.NetUtil;
import com.framework.android.ActivityEPMMISBase;
import com.framework.android.Task;
import com.framework.widget.XListView;

import java.util.ArrayList;

public class HomeClassActivity extends ActivityEPMMISBase implements PushMessageReceiver.EventHandler,
AdapterView.OnItemClickListener{
    private TextView title_left, title_center;

    private String title, id;
    private View mNetErrorView;

    ProductAdapter adapter;
    ChineseTeaTask task;
    private XListView classListView;
    /**
     * Holds every page loaded since the last refresh; the adapter and onItemClick both read from
     * it.
     */
    private ArrayList<ProductDataList> list = new ArrayList<ProductDataList>();

    /**
     * Page counter: 0 after a refresh and one higher per load-more, so page 3 sends 30.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_class);
        PushMessageReceiver.ehList.add(this);

        initView();

        // loadData must come after initView, which reads id from the intent; called earlier it
        // would send a null id.
        loadData();
    }

    private void loadData() {
        task = new ChineseTeaTask(this, this);
        // The id must match the case in onPostExecute.
        task.setId(Commont.TASK_PRODUCT);
        progressDialogFlag = true;
        addTask(task);
        task.execute(id, page * 10);
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        switch (task.getId()) {
            case Commont.TASK_PRODUCT:
                classListView.stopRefresh();
                classListView.stopLoadMore();
                // A null answer leaves list and adapter unchanged; the two stop calls above still
                // run.
                if (result != null && result[0] != null) {
                    list.addAll((ArrayList<ProductDataList>) result[0]);
                    if (adapter == null) {
                        adapter = new ProductAdapter(this, list);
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
            // A non-empty list means onPostExecute has already created the adapter, so the notify
            // happens only in that case.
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

        title_center = (TextView) findViewById(R.id.title_center);

        title = getIntent().getStringExtra("TitleTag");
        title_center.setText(title);

        title_left = (TextView) findViewById(R.id.title_left);
        // Here the left title control becomes a back button, which onClick wires to finish().
        title_left.setBackgroundResource(R.drawable.back);
        title_left.setOnClickListener(this);

        classListView = (XListView) findViewById(R.id.classListView);
        classListView.setXListViewListener(xListViewListener);
        classListView.setPullLoadEnable(true);
        classListView.setOnItemClickListener(this);

        // Null if the starting intent carried no ID extra; loadData sends it unchanged.
        id = getIntent().getStringExtra("ID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_status_bar_top: // 设置网络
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

        if (!isNetConnected) {
            Toast.makeText(getApplicationContext(), R.string.net_error_tip, Toast.LENGTH_LONG).show();
            mNetErrorView.setVisibility(View.VISIBLE);
        } else {
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on resume, so the banner matches the connection even when no broadcast came
        // while the screen was paused.
        if (!NetUtil.isNetConnected(this)) {
            mNetErrorView.setVisibility(View.VISIBLE);
        } else {
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the add in onCreate so the static receiver list drops this screen.
        PushMessageReceiver.ehList.remove(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent it = new Intent(getApplicationContext(), WebViewShowActivity.class);
        Bundle bundle = new Bundle();
        // The click position runs one ahead of the list index, so position 1 reads list entry 0.
        // The serialized record is picked by the id argument instead and stored under the key
        // PORDUCTLIST.
        it.putExtra("TITLE", list.get(arg2 - 1).getName());
        it.putExtra("URL", list.get(arg2 - 1).getContAdd());
        it.putExtra("TAG", "Y");
        it.putExtra("CLASSTAG", "PRODUCT");
        bundle.putSerializable("PORDUCTLIST", list.get((int) arg3));
        it.putExtras(bundle);
        startActivity(it);
    }

}
