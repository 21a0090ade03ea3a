/*
 * Binds a list of any item type into inflated row views. The subclass only says which strings go
 * to the title, picture, information and time. getView reuses rows through a ViewHolder kept in
 * each view's tag. The list is held by reference, so changes to it show after
 * notifyDataSetChanged.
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

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Binds items into item_home_class_adapter rows like NewsAdapter: title, picture through
 * FinalBitmap, a line of information and the time, each read by the subclass.
 */
public abstract class ItemRowAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context context;

	FinalBitmap fb;

	public ItemRowAdapter(Context ct, List<T> list) {
		context = ct;
		this.list = list;
		// One FinalBitmap per adapter displays each row's picture and shows pic_bg while it loads.
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.pic_bg);
	}

	protected abstract String getTitle(T item);

	protected abstract String getPic(T item);

	protected abstract String getInfo(T item);

	protected abstract String getTime(T item);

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
		// The id is the position, not an id taken from the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A new row is inflated only when ListView has none to recycle; its four views are
			// looked up once and kept in the tag.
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
		T item = list.get(position);
		viewHolder.TV_title_Id.setText(getTitle(item));
		fb.display(viewHolder.IV_img_Id, getPic(item));
		viewHolder.info_id.setText(getInfo(item));
		viewHolder.time_id.setText(getTime(item));
		return convertView;
	}

	class ViewHolder {
		private ImageView IV_img_Id;
		private TextView TV_title_Id, info_id, time_id;
	}
}
