/*
 * Holds the outcome of confirming a recharge during a purchase: the pay result, message, account
 * balance, order amount and payment time, all as strings. Only the order amount has a fallback
 * value.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 资产购买-确认充值Bean
 */
public class BuyConfirmRechargeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	// 支付结果
	private String payResult = "";
	// 提示信息
	private String resInfo = "";
	// 账户余额
	private String balance = "";
	// 金额
	private String orderAmount = "";
	// 支付时间
	private String paymentTime = "";

	public String getBalance() {
		return balance;
	}

	public String getOrderAmount() {
		// A null or empty amount is replaced by "0.00" and written back to the field, so this
		// getter changes state; after setOrderAmount(null) it returns "0.00", and so does every
		// later call.
		if (TextUtils.isEmpty(orderAmount)) {
			orderAmount = "0.00";
		}
		return orderAmount;
	}

	public String getPayResult() {
		return payResult;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public String getResInfo() {
		return resInfo;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setResInfo(String resInfo) {
		this.resInfo = resInfo;
	}

}
