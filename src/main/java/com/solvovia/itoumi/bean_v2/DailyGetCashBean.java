/*
 * Serializable carrier of six strings (maximum amount, drew date, call date, redemption fee,
 * redemption fee sum and account money), each with a plain getter and setter. No getter here
 * substitutes a default, so an unset field reads as the empty string and a field set to null reads
 * as null.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 理财中心统计日日盈 中快速提现bean
 *
 */
public class DailyGetCashBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String maxAmount = "";
	private String drewDate = "";
	private String callDate = "";
	private String redemptionFee = "";
	private String redemptionFeeSum = "";
	private String accountMoney = "";
	
	public String getAccountMoney() {
		return accountMoney;
	}
	public String getCallDate() {
		return callDate;
	}
	public String getDrewDate() {
		return drewDate;
	}
	public String getMaxAmount() {
		return maxAmount;
	}
	public String getRedemptionFee() {
		return redemptionFee;
	}
	public String getRedemptionFeeSum() {
		return redemptionFeeSum;
	}
	public void setAccountMoney(String accountMoney) {
		this.accountMoney = accountMoney;
	}
	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}
	public void setDrewDate(String drewDate) {
		this.drewDate = drewDate;
	}
	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}
	public void setRedemptionFee(String redemptionFee) {
		this.redemptionFee = redemptionFee;
	}
	public void setRedemptionFeeSum(String redemptionFeeSum) {
		this.redemptionFeeSum = redemptionFeeSum;
	}

}
