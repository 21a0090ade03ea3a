/*
 * A plain holder of four strings (name, email, phone and username), each with a getter and setter.
 * Every field is null until its setter is called.
 */
package com.renrilin.baisetravel.bean;

/**
 * The company's contact record.
 */
public class AboutUsData {

	private String name;
	private String email;
	private String phone;
	private String username;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
