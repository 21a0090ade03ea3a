/*
 * Feeds ExhibitionDataList items into the shared row layout of ItemRowAdapter, with nfrom in the
 * information line and dateandtime as the time.
 */
package com.renrilin.baisetravel.adapter;

import android.content.Context;

import com.renrilin.baisetravel.bean.ExhibitionDataList;

import java.util.List;

/**
 * Rows of ExhibitionDataList: title, pic, nfrom and dateandtime.
 */
public class ExhibitionAdapter extends ItemRowAdapter<ExhibitionDataList> {

	public ExhibitionAdapter(Context ct, List<ExhibitionDataList> list) {
		super(ct, list);
	}

	@Override
	protected String getTitle(ExhibitionDataList item) {
		return item.getTitle();
	}

	@Override
	protected String getPic(ExhibitionDataList item) {
		return item.getPic();
	}

	/**
	 * The information line shows nfrom, where InvestmentAdapter shows comname.
	 */
	@Override
	protected String getInfo(ExhibitionDataList item) {
		return item.getNfrom();
	}

	@Override
	protected String getTime(ExhibitionDataList item) {
		return item.getDateandtime();
	}
}
