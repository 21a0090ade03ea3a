/*
 * A Serializable holder for one investment entry, with seven string fields, filled by the full
 * constructor or by setters after the empty constructor.
 */
package com.renrilin.baisetravel.bean;

import java.io.Serializable;

public class InvestmentData implements Serializable {


	/**
	 * id title comname pic（缩略图）dateandtime ContAdd sort
	 */
	private static final long serialVersionUID = 7201673040256410256L;
	private String id;
	private String title;
	private String comname;
	private String pic;
	private String dateandtime;
	private String ContAdd;
	private String sort;

	/**
	 * All fields stay null until set.
	 */
	public InvestmentData() {

	}

	public InvestmentData(String id, String title, String comname, String pic,
			String datetime, String contAdd, String sort) {
		super();
		this.id = id;
		this.title = title;
		this.comname = comname;
		this.pic = pic;
		// The constructor's datetime argument lands in dateandtime, which getDateandtime returns.
		// setDateandtime uses the same mapping.
		dateandtime = datetime;
		ContAdd = contAdd;
		this.sort = sort;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComname() {
		return comname;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDateandtime() {
		return dateandtime;
	}

	public void setDateandtime(String datetime) {
		dateandtime = datetime;
	}

	public String getContAdd() {
		return ContAdd;
	}

	public void setContAdd(String contAdd) {
		ContAdd = contAdd;
	}

	/**
	 * sort is held as text, so comparing two values as strings puts "10" before "9", and numeric
	 * ordering needs parsing first.
	 */
	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
