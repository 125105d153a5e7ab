/*
 * Bundles what a listing header needs: a raw JSON string, the sort options as
 * ProductCashAreaListSortInfoBean items, the screen filters as ProductCashAreaListScreenInfoBean
 * items, and a sort version string. Fields start as "" or as empty lists, and the accessors pass
 * values through unchanged.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCashAreaListHeaderInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String json = "";
	/**
	 * Both lists are returned and replaced by reference, so edits made through a getter change
	 * this bean directly.
	 */
	private ArrayList<ProductCashAreaListSortInfoBean> sortInfoList = new ArrayList<ProductCashAreaListSortInfoBean>();
	private ArrayList<ProductCashAreaListScreenInfoBean> screenInfoList = new ArrayList<ProductCashAreaListScreenInfoBean>();
	private String sortVersion = "";

	public String getJson() {
		return json;
	}

	public ArrayList<ProductCashAreaListScreenInfoBean> getScreenInfoList() {
		return screenInfoList;
	}

	public ArrayList<ProductCashAreaListSortInfoBean> getSortInfoList() {
		return sortInfoList;
	}

	public String getSortVersion() {
		return sortVersion;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setScreenInfoList(
			ArrayList<ProductCashAreaListScreenInfoBean> screenInfoList) {
		this.screenInfoList = screenInfoList;
	}

	public void setSortInfoList(
			ArrayList<ProductCashAreaListSortInfoBean> sortInfoList) {
		this.sortInfoList = sortInfoList;
	}

	public void setSortVersion(String sortVersion) {
		this.sortVersion = sortVersion;
	}
}
