/*
 * Holds the fields for creating a payment order for a smart portfolio: order numbers, amounts,
 * device and network details, SMS verification values and task codes, plus gift and product lists.
 * Every field has a setter, but only the order amount and the payment time can be read back here.
 * Only the order amount gets a default.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import java.util.List;

public class BuyCreateRobotPaymentOrderBean extends Body {

	private static final long serialVersionUID = 1L;
	
	private String bizOrderNo;
	private String userId;
	private String orderAmount;
	private String payAmount;
	private String paymentTime;
	private String androidid;
	private String osversion;
	private String platform;
	private String ip;
	private String channelCode;
	private String appkey;
	private String paymentOrderNo;
	private String smsFlag;
	private String account;
	private String smsCode;
	private String tokenCd;
	private String taskBizNo;
	private String taskCode;
	
	
	/**
	 * These lists are null until set, and the setters store the caller's list instance rather than
	 * a copy.
	 */
	private List<BuyGiftModelBean> giftModelList = null;
	private List<BuyRobotProductBean> prodList = null;
	
	
	/**
	 * Returns "0.00" when the amount is null or empty and stores that default in the field, so
	 * later reads skip the check until setOrderAmount replaces it; a value such as "12.5" is
	 * returned as is.
	 */
	public String getOrderAmount() {
		 if(TextUtils.isEmpty(orderAmount)){
			 orderAmount = "0.00";
		 }
		 return orderAmount;
	}

	/**
	 * Unlike the order amount, no default is applied here, so an unset time reads back as null.
	 */
	public String getPaymentTime() {
		return paymentTime;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setBizOrderNo(String bizOrderNo) {
		this.bizOrderNo = bizOrderNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setAndroidid(String androidid) {
		this.androidid = androidid;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}

	public void setSmsFlag(String smsFlag) {
		this.smsFlag = smsFlag;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setTokenCd(String tokenCd) {
		this.tokenCd = tokenCd;
	}

	public void setTaskBizNo(String taskBizNo) {
		this.taskBizNo = taskBizNo;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public void setGiftModelList(List<BuyGiftModelBean> giftModelList) {
		this.giftModelList = giftModelList;
	}

	public void setProdList(List<BuyRobotProductBean> prodList) {
		this.prodList = prodList;
	}
	
}
