/*
 * Shows ProductDataList items in rows built from the same item layout as the news list. It uses
 * name as the title, remark_1 as the description, datetime after a fixed label and smallimg as the
 * thumbnail. One FinalBitmap, created in the constructor with pic_bg as its loading image, serves
 * every getView call, and rows are recycled through a ViewHolder stored in the view tag.
 */
package com.renrilin.baisetravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.baisetravel.R;
import com.renrilin.baisetravel.bean.ProductDataList;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ProductAdapter extends BaseAdapter {
	List<ProductDataList> list;
	private Context context;

	FinalBitmap fb;

	public ProductAdapter(Context context, List<ProductDataList> list) {

		this.context = context;
		this.list = list;

		fb = FinalBitmap.create(this.context);
		fb.configLoadingImage(R.drawable.pic_bg);

	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the widget asks for no rows and getView is never reached
		// with it.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// For a non-null list, an out-of-range position throws from List.get instead of returning
		// null.
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_class_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.IV_img_Id = (ImageView) convertView.findViewById(R.id.photo_id);
			viewHolder.TV_title_Id = (TextView) convertView.findViewById(R.id.title_id);
			viewHolder.info_id = (TextView) convertView.findViewById(R.id.info_id);
			viewHolder.time_id = (TextView) convertView.findViewById(R.id.time_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 设置标题
		 */
		String str_title = list.get(position).getName();
		viewHolder.TV_title_Id.setText(str_title);

		/**
		 * 设置图片,小图
		 */
		String imgUrl = list.get(position).getSmallimg();
		// An empty URL first puts the pic_bg placeholder in the view and makes it visible. The
		// display call below still runs with the empty string.
		if (imgUrl.equals("")) {
			viewHolder.IV_img_Id.setVisibility(View.VISIBLE);
			viewHolder.IV_img_Id.setImageResource(R.drawable.pic_bg);
		}
		fb.display(viewHolder.IV_img_Id, imgUrl);
		/**
		 * 设置描述
		 */
		String remark = list.get(position).getRemark_1();
		viewHolder.info_id.setText(remark);

		/**
		 * 设置时间
		 */
		String time = list.get(position).getDatetime();
		// The stored time string is shown unchanged after the fixed label, with no date parsing or
		// formatting.
		viewHolder.time_id.setText("发布时间："+time);

		return convertView;
	}

	class ViewHolder {
		private ImageView IV_img_Id;
		private TextView TV_title_Id, info_id, time_id;
	}
}
