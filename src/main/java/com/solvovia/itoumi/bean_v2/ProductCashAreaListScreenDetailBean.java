package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * One value of a screen option: the name shown and the value sent. ProductCashAreaHeaderParser
 * fills it from an entry of "screenValue".
 */
public class ProductCashAreaListScreenDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name = "";
	private String value = "";

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
