/*
 * Binds a list of NewsDataList items to rows of an AdapterView, one item_home_class_adapter layout
 * per row. The constructor sets up a FinalBitmap loader that shows pic_bg while a thumbnail loads.
 * getView then fills each row from the item at its position with the title, comname, update time
 * and pic image, reusing recycled rows through a ViewHolder kept in the view tag.
 */
package com.renrilin.baisetravel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.baisetravel.R;
import com.renrilin.baisetravel.bean.NewsDataList;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewsAdapter extends BaseAdapter {
	private List<NewsDataList> list;
	private Context context;

	FinalBitmap fb;

	public NewsAdapter(Context ct,
			List<NewsDataList> list) {

		context = ct;
		// The list is kept by reference, not copied, so later changes to it show up once
		// notifyDataSetChanged is called.
		this.list = list;
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.pic_bg);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up only when a row is inflated fresh. A recycled row gets its holder
		// back through getTag, which works only because setTag runs below on every new row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_class_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.IV_img_Id = (ImageView) convertView
					.findViewById(R.id.photo_id);
			viewHolder.TV_title_Id = (TextView) convertView
					.findViewById(R.id.title_id);
			viewHolder.info_id = (TextView) convertView
					.findViewById(R.id.info_id);
			viewHolder.time_id = (TextView) convertView
					.findViewById(R.id.time_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 设置标题
		 */
		String str_title = list.get(position).getTitle();
		viewHolder.TV_title_Id.setText(str_title);

		/**
		 * 设置图片,小图
		 */
		final String imgUrl = list.get(position).getPic();
		Log.e("适配器里的图：", imgUrl);
		if (!imgUrl.equals("")) {
		}
		// This runs for every row, recycled ones included, so a reused ImageView is always pointed
		// at this position's URL.
		fb.display(viewHolder.IV_img_Id, imgUrl);
		/**
		 * 设置内容
		 */
		String str_content = list.get(position).getComname();

		viewHolder.info_id.setText(str_content);

		/**
		 * 设置时间
		 */
		String time = list.get(position).getUpdatetime();
		viewHolder.time_id.setText(time);

		return convertView;
	}

	class ViewHolder {
		private ImageView IV_img_Id;
		private TextView TV_title_Id, info_id, time_id;
	}
}
