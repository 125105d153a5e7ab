/*
 * Describes the result of placing a portfolio order: status, id, time, amount, charge, a
 * forwarding flag and an order status as strings, plus the list of product details. All strings
 * start as "" and the list starts empty, so the getters return non-null values until a setter
 * stores null.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v3.center.AssetsConfigurationDetailBean;

import java.util.ArrayList;

public class GroupDealDetailVoBean extends Body {
	/**
	 * Kept apart from orderStatus; each has its own getter and setter, and neither is derived from
	 * the other.
	 */
	private String status = "";	//订单状态。0：订单成功，null或者-1：订单提交失败			
	private String orderId = "";	//订单ID
	private String orderDateTime = "";		//下单时间
	private String orderAmount = "";		//组合价值
	private String orderForword = "";		//前端转发标示
	private String orderCharge = "";		//交易费用
	/**
	 * Exposed as getProductList and setProductList although the field is named detailList; both
	 * read and write this one list.
	 */
	private ArrayList<AssetsConfigurationDetailBean> detailList = new ArrayList<AssetsConfigurationDetailBean>();	//组合产品列表  		
	private String orderStatus = ""; //订单状态(详见code值"ZJZHDDZT")
	
	/**
	 * Returns null and leaves the fields untouched.
	 */
	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	
	public void setProductList(
			ArrayList<AssetsConfigurationDetailBean> detailList) {
		this.detailList = detailList;
	}



	public String getOrderAmount() {
		return orderAmount;
	}

	public String getOrderCharge() {
		return orderCharge;
	}

	public String getOrderDateTime() {
		return orderDateTime;
	}

	public String getOrderForword() {
		return orderForword;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public ArrayList<AssetsConfigurationDetailBean> getProductList() {
		return detailList;
	}

	public String getStatus() {
		return status;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderCharge(String orderCharge) {
		this.orderCharge = orderCharge;
	}

	public void setOrderDateTime(String orderDateTime) {
		this.orderDateTime = orderDateTime;
	}

	public void setOrderForword(String orderForword) {
		this.orderForword = orderForword;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
