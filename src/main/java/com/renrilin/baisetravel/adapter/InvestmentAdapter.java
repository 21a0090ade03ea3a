/*
 * Feeds InvestmentData items into ItemRowAdapter's row layout: title and pic go to the title and
 * picture, comname to the information line and dateandtime to the time.
 */
package com.renrilin.baisetravel.adapter;

import android.content.Context;

import com.renrilin.baisetravel.bean.InvestmentData;

import java.util.List;

/**
 * Rows of InvestmentData: title, pic, comname and dateandtime.
 */
public class InvestmentAdapter extends ItemRowAdapter<InvestmentData> {

	public InvestmentAdapter(Context ct, List<InvestmentData> list) {
		super(ct, list);
	}

	@Override
	protected String getTitle(InvestmentData item) {
		return item.getTitle();
	}

	@Override
	protected String getPic(InvestmentData item) {
		return item.getPic();
	}

	/**
	 * comname fills the line that ExhibitionAdapter fills with nfrom.
	 */
	@Override
	protected String getInfo(InvestmentData item) {
		return item.getComname();
	}

	@Override
	protected String getTime(InvestmentData item) {
		return item.getDateandtime();
	}
}
