/*
 * Holds one page of cash-product listing results: the ProductCashBean rows plus paging and sorting
 * details, all kept as strings. Every String field starts as "" and the list starts empty, so a
 * new instance returns no null until a setter stores one. No method parses or checks the page
 * numbers or counts; whatever text is set comes back unchanged.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCashAreaListBean implements Serializable {

	/**
	 * Kept fixed so that serialized instances still match this class after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The getter hands out this live list and the setter stores the caller's list without copying,
	 * so changes made on either side show through the bean.
	 */
	private ArrayList<ProductCashBean> productCashInfoList = new ArrayList<ProductCashBean>();

	// <!-- 结果集的每页长度 -->
	private String numPerPage = "";

	// <!-- 结果集当前的页码 -->
	private String pageNum = "";

	// <!-- 结果集的排序字段 -->
	private String orderField = "";

	// <!-- 结果集的排序顺序 -->
	private String orderDirection = "";

	// <!-- 结果集的总页数 -->
	private String totalPage = "";

	// <!-- 结果集的总条数 -->
	private String totalCount = "";

	private String sortVersion = "";

	public String getNumPerPage() {
		return numPerPage;
	}

	public String getOrderDirection() {
		return orderDirection;
	}

	public String getOrderField() {
		return orderField;
	}

	public String getPageNum() {
		return pageNum;
	}

	public ArrayList<ProductCashBean> getProductCashInfoList() {
		return productCashInfoList;
	}

	public String getSortVersion() {
		return sortVersion;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setNumPerPage(String numPerPage) {
		this.numPerPage = numPerPage;
	}

	public void setOrderDirection(String orderDirection) {
		this.orderDirection = orderDirection;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setProductCashInfoList(
			ArrayList<ProductCashBean> productCashInfoList) {
		this.productCashInfoList = productCashInfoList;
	}

	public void setSortVersion(String sortVersion) {
		this.sortVersion = sortVersion;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

}
