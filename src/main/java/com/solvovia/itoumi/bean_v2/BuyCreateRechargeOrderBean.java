/*
 * Holds the data returned when a recharge order is created during a purchase: the order number,
 * task amount, paying bank code and account number, mobile number and bank name. All values are
 * strings that default to "" and are only stored and returned.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 资产购买-创建充值订单Bean
 */
public class BuyCreateRechargeOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	// 订单号
	private String orderNo = "";
	// 任务金额
	private String taskAmount = "";
	// 付款银行
	private String payBankCode = "";
	// 付款账户
	private String payAccountNo = "";
	// 手机号
	private String mobile = "";
	// 银行名字
	private String bankName = "";

	/**
	 * Explicit no-arg constructor; every field stays an empty string.
	 */
	public BuyCreateRechargeOrderBean() {
	}

	public String getBankName() {
		return bankName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayAccountNo() {
		return payAccountNo;
	}

	public String getPayBankCode() {
		return payBankCode;
	}

	public String getTaskAmount() {
		return taskAmount;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayAccountNo(String payAccountNo) {
		this.payAccountNo = payAccountNo;
	}

	public void setPayBankCode(String payBankCode) {
		this.payBankCode = payBankCode;
	}

	public void setTaskAmount(String taskAmount) {
		this.taskAmount = taskAmount;
	}

}
