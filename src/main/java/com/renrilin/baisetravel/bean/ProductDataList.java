/*
 * Holds one product as strings with getters and setters. FavouritesTest shows the favourites list
 * keeping one row for an id saved twice, and the detail screen loading ContAdd in its WebView.
 */
package com.renrilin.baisetravel.bean;

import java.io.Serializable;

/**
 * A product of a category list, also the row type of the favourites. Serializable, since it travels
 * in an Intent's Bundle.
 */
public class ProductDataList implements Serializable {

	/**
	 * A fixed version number for the serialized form, as in NewsDataList.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String remark_1;
	private String ContAdd;
	private String num;
	/**
	 * price and marketprice are strings as the server sends them, for example "9" and "10", so any
	 * arithmetic needs parsing first.
	 */
	private String price;
	private String smallimg;
	private String marketprice;
	private String datetime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark_1() {
		return remark_1;
	}

	public void setRemark_1(String remark_1) {
		this.remark_1 = remark_1;
	}

	public String getContAdd() {
		return ContAdd;
	}

	public void setContAdd(String ContAdd) {
		this.ContAdd = ContAdd;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSmallimg() {
		return smallimg;
	}

	public void setSmallimg(String smallimg) {
		this.smallimg = smallimg;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
