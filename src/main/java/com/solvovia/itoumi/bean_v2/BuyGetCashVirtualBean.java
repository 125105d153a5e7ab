/*
 * Holds the string fields of one cash transaction record: the entered money and password, order
 * number, bank name and number, fee, creation time, next work day and the amounts before and after
 * a free allowance. All fields start as empty strings. The getters for amount, fee, freeAmount and
 * realAmount replace a null or empty value with "0.00" and keep it in the field. The first read of
 * an unset amount therefore changes what later reads and serialization see. The other getters
 * return the stored value unchanged, null included.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

public class BuyGetCashVirtualBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String resInfo="";
	private String inputMoney = "";
	private String inputPassword = "";
	private String amount = "";
	private String orderNo = "";
	private String beforeFreeAmount = "";
	private String afterFreeAmount = "";
	private String realAmount = "";
	private String fee = "";
	private String freeAmount = "";
	private String bankName = "";
	private String bankNo = "";
	private String createTime = "";
	private String nextWorkDay = "";
	private String isFree = "";
	
	
	public String getAfterFreeAmount() {
		return afterFreeAmount;
	}
	public String getAmount() {
		// TextUtils.isEmpty treats both null and a zero-length string as empty, so either becomes
		// "0.00". A value of "  " is not empty and passes through as it is.
		if (TextUtils.isEmpty(amount)) {
			amount = "0.00";
		}
		return amount;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getBeforeFreeAmount() {
		return beforeFreeAmount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getFee() {
		if (TextUtils.isEmpty(fee)) {
			fee = "0.00";
		}
		return fee;
	}
	public String getFreeAmount() {
		if (TextUtils.isEmpty(freeAmount)) {
			freeAmount = "0.00";
		}
		return freeAmount;
	}
	public String getInputMoney() {
		return inputMoney;
	}
	public String getInputPassword() {
		return inputPassword;
	}
	/**
	 * isFree is kept as a string, not a boolean. This getter applies no default or conversion, so
	 * callers compare the text themselves.
	 */
	public String getIsFree() {
		return isFree;
	}
	public String getNextWorkDay() {
		return nextWorkDay;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getRealAmount() {
		if (TextUtils.isEmpty(realAmount)) {
			realAmount = "0.00";
		}
		return realAmount;
	}
	public String getResInfo() {
		return resInfo;
	}
	public void setAfterFreeAmount(String afterFreeAmount) {
		this.afterFreeAmount = afterFreeAmount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setBeforeFreeAmount(String beforeFreeAmount) {
		this.beforeFreeAmount = beforeFreeAmount;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setFreeAmount(String freeAmount) {
		this.freeAmount = freeAmount;
	}
	public void setInputMoney(String inputMoney) {
		this.inputMoney = inputMoney;
	}
	public void setInputPassword(String inputPassword) {
		this.inputPassword = inputPassword;
	}
	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}
	public void setNextWorkDay(String nextWorkDay) {
		this.nextWorkDay = nextWorkDay;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setRealAmount(String realAmount) {
		this.realAmount = realAmount;
	}
	public void setResInfo(String resInfo) {
		this.resInfo = resInfo;
	}
	
}
