/*
 * Holds the result of the login check made during an asset purchase: a result code and message,
 * task code, business number and amount, the recharge, payment and product order numbers, an
 * SMS-code flag, a token and a mobile number. Every field is a string that defaults to "", and the
 * class only stores and returns values, leaving the meaning of the codes and flags to its callers.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 资产购买-验证是否登陆Bean
 */
public class BuyCheckLoginBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Result code and message are kept exactly as set; no success value is defined or tested here.
	 */
	private String resCode = "";// 结果码
	private String resInfo = "";// 提示信息
	private String taskCode = "";// 任务编号
	private String rechargeOrderNo = "";// 充值订单号
	private String taskBizNO = "";// 任务业务编号
	private String smsFlag = "";// 是否需要短信验证码
	
	/**
	 * Token stored as received, with no existing field comment; the class neither parses nor
	 * checks it.
	 */
	private String tokenCd = "";
	private String paymentOrderNo = "";// 支付订单号
	
	private String taskAmount = "";// 任务金额
	private String mobile = "";// 手机号
	private String bizOrderNo = "";//产品付款订单号
	
	public String getBizOrderNo() {
		return bizOrderNo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPaymentOrderNo() {
		return paymentOrderNo;
	}

	public String getRechargeOrderNo() {
		return rechargeOrderNo;
	}

	public String getResCode() {
		return resCode;
	}

	public String getResInfo() {
		return resInfo;
	}

	public String getSmsFlag() {
		return smsFlag;
	}

	public String getTaskAmount() {
		return taskAmount;
	}

	public String getTaskBizNO() {
		return taskBizNO;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public String getTokenCd() {
		return tokenCd;
	}

	public void setBizOrderNo(String bizOrderNo) {
		this.bizOrderNo = bizOrderNo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}

	public void setRechargeOrderNo(String rechargeOrderNo) {
		this.rechargeOrderNo = rechargeOrderNo;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setResInfo(String resInfo) {
		this.resInfo = resInfo;
	}

	public void setSmsFlag(String smsFlag) {
		this.smsFlag = smsFlag;
	}

	public void setTaskAmount(String taskAmount) {
		this.taskAmount = taskAmount;
	}

	public void setTaskBizNO(String taskBizNO) {
		this.taskBizNO = taskBizNO;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public void setTokenCd(String tokenCd) {
		this.tokenCd = tokenCd;
	}

}
