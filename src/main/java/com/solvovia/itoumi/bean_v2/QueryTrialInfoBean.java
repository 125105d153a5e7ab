/*
 * Serializable holder for text fields describing a product and its purchase pages, plus a list of
 * agreement entries in appendInfo. Every value is a String with no parsing or checks, so date and
 * amount fields keep whatever text was set. Each field starts as an empty string, and appendInfo
 * as an empty list.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 验证理财体验金,及协议数据
 */
public class QueryTrialInfoBean implements Serializable {

	/**
	 * Serialization works only because the list element type, QueryTrialInfoProtocolBean, is
	 * Serializable too; a non-serializable element would make writing this bean fail.
	 */
	private static final long serialVersionUID = 1L;

	// 产品类型
	private String prodType = "";
	// 子产品代码
	private String subProductCode = "";
	// 子产品名称
	private String subProductName = "";
	// 起息日时间
	private String calldate = "";
	// 收银台底部提示内容
	private String cashierDeskDesc = "";
	
	// 预期收益说明
	private String expectIncome = "";
	// 优惠说明
	private String discount = "";
	
	// 购买成功页-文案说明
	private String purchaseSuccessDesc = "";
	// 分享奖励-体验金金额
	private String tiyanjin = "";
	private String tyjUrl = "";
	// 购买成功页-分享出去
	private String purchaseSuccessTyjShareUrl = "";

	/**
	 * Initialised so a fresh bean yields an empty list, not null, letting callers loop over it
	 * without a null check.
	 */
	private ArrayList<QueryTrialInfoProtocolBean> appendInfo = new ArrayList<QueryTrialInfoProtocolBean>();

	/**
	 * Returns the live list, not a copy, so adding or removing entries through it changes this
	 * bean.
	 */
	public ArrayList<QueryTrialInfoProtocolBean> getAppendInfo() {
		return appendInfo;
	}

	public String getCalldate() {
		return calldate;
	}

	public String getCashierDeskDesc() {
		return cashierDeskDesc;
	}

	public String getDiscount() {
		return discount;
	}

	public String getExpectIncome() {
		return expectIncome;
	}

	public String getProdType() {
		return prodType;
	}

	public String getPurchaseSuccessDesc() {
		return purchaseSuccessDesc;
	}

	public String getPurchaseSuccessTyjShareUrl() {
		return purchaseSuccessTyjShareUrl;
	}

	public String getSubProductCode() {
		return subProductCode;
	}

	public String getSubProductName() {
		return subProductName;
	}

	public String getTiyanjin() {
		return tiyanjin;
	}
	
	public String getTyjUrl() {
		return tyjUrl;
	}

	/**
	 * Replaces the list reference as given; passing null here makes getAppendInfo return null
	 * afterwards.
	 */
	public void setAppendInfo(ArrayList<QueryTrialInfoProtocolBean> appendInfo) {
		this.appendInfo = appendInfo;
	}

	public void setCalldate(String calldate) {
		this.calldate = calldate;
	}

	public void setCashierDeskDesc(String cashierDeskDesc) {
		this.cashierDeskDesc = cashierDeskDesc;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setExpectIncome(String expectIncome) {
		this.expectIncome = expectIncome;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	public void setPurchaseSuccessDesc(String purchaseSuccessDesc) {
		this.purchaseSuccessDesc = purchaseSuccessDesc;
	}

	public void setPurchaseSuccessTyjShareUrl(
			String purchaseSuccessTyjShareUrl) {
		this.purchaseSuccessTyjShareUrl = purchaseSuccessTyjShareUrl;
	}

	public void setSubProductCode(String subProductCode) {
		this.subProductCode = subProductCode;
	}

	public void setSubProductName(String subProductName) {
		this.subProductName = subProductName;
	}

	public void setTiyanjin(String tiyanjin) {
		this.tiyanjin = tiyanjin;
	}

	public void setTyjUrl(String tyjUrl) {
		this.tyjUrl = tyjUrl;
	}

}
