/*
 * A Serializable value holder for one exhibition entry, with six string fields. They are filled
 * either by the full constructor or by setters after the no-argument constructor, and being
 * Serializable lets an instance be written whole to an object stream or Bundle.
 */
package com.renrilin.baisetravel.bean;

import java.io.Serializable;

public class ExhibitionDataList implements Serializable {


	/**
	 * id title nfrom pic（缩略图）dateandtime ContAdd
	 */
	private static final long serialVersionUID = -1973306911326667691L;
	private String id;
	private String title;
	private String nfrom;
	private String pic;
	private String dateandtime;
	private String ContAdd;

	/**
	 * Leaves every field null until a setter is called, so readers of a default-built object get
	 * null.
	 */
	public ExhibitionDataList() {

	}

	public ExhibitionDataList(String id, String title, String nfrom,
			String pic, String dateandtime, String contAdd) {
		super();
		this.id = id;
		this.title = title;
		this.nfrom = nfrom;
		this.pic = pic;
		this.dateandtime = dateandtime;
		// The contAdd argument is stored in the capitalised field ContAdd, the same field
		// getContAdd and setContAdd use.
		this.ContAdd = contAdd;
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

	public String getNfrom() {
		return nfrom;
	}

	public void setNfrom(String nfrom) {
		this.nfrom = nfrom;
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

	public void setDateandtime(String dateandtime) {
		this.dateandtime = dateandtime;
	}

	public String getContAdd() {
		return ContAdd;
	}

	public void setContAdd(String contAdd) {
		ContAdd = contAdd;
	}

}
