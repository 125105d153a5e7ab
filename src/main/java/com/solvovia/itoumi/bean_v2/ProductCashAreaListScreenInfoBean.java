/*
 * One filter group for the listing header: a display title, a name, and the
 * ProductCashAreaListScreenDetailBean values it offers. The accessors pass values straight through
 * with no checks.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCashAreaListScreenInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String screenTitle = "";
	private String screenName = "";
	/**
	 * The getter returns the live list, so callers can add values in place; the setter replaces it
	 * by reference.
	 */
	private ArrayList<ProductCashAreaListScreenDetailBean> screenValueList = new ArrayList<ProductCashAreaListScreenDetailBean>();

	public String getScreenName() {
		return screenName;
	}

	public String getScreenTitle() {
		return screenTitle;
	}

	public ArrayList<ProductCashAreaListScreenDetailBean> getScreenValueList() {
		return screenValueList;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setScreenTitle(String screenTitle) {
		this.screenTitle = screenTitle;
	}

	public void setScreenValueList(
			ArrayList<ProductCashAreaListScreenDetailBean> screenValueList) {
		this.screenValueList = screenValueList;
	}
}
