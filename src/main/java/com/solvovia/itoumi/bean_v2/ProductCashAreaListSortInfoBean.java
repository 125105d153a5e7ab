/*
 * One sort option in the listing header, holding its name, value and two flags as plain strings.
 * Each starts as "" and the accessors store and return text unchanged, so the meaning of the flag
 * values lies with the callers.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class ProductCashAreaListSortInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sortName = "";
	private String sortValue = "";
	private String isSort = "";
	private String selected = "";

	public String getIsSort() {
		return isSort;
	}

	public String getSelected() {
		return selected;
	}

	public String getSortName() {
		return sortName;
	}

	public String getSortValue() {
		return sortValue;
	}

	public void setIsSort(String isSort) {
		this.isSort = isSort;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public void setSortValue(String sortValue) {
		this.sortValue = sortValue;
	}

}
