/*
 * Holds one purchase record as strings plus a virtual-payment flag, filled through setters and
 * read back through getters. Every string field starts as an empty string rather than null. Three
 * amount getters, for the minimum, product and user purchase amounts, substitute a default when
 * the field is null or empty. Each stores that default back into the field, so after the first
 * call the value seen by later reads and by serialization has changed.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class BuyDailyInfoBean implements Serializable {
	/**
	 * Fixed serial version, so adding or removing fields does not by itself change the identity
	 * checked when a serialized instance is read back.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId = "";//订单ID
	private String taskBizNo = "";
	private String investNo = "";
	private String maxAmount = "";//最大投资
	private String createTime = "";//购买日期
	private boolean isPayVirtual;//是否使用虚拟账户支付
	private String interestBearingDate = "";//收益日期
	private String redeemDate = "";//到期赎回
	
	private String prodName = "";
	
	private String minAmount = "";
	private String userBuyAmount = "";//投资金额
	private String prodAmount = "";
	private String description = "";
	private String dailyTaskBizNo = "";
	private String prodType = "";
	
	public String getCreateTime() {
		return createTime;
	}
	public String getDailyTaskBizNo() {
		return dailyTaskBizNo;
	}
	public String getDescription() {
		return description;
	}
	public String getInterestBearingDate() {
		return interestBearingDate;
	}
	public String getInvestNo() {
		return investNo;
	}
	public String getMaxAmount() {
		return maxAmount;
	}
	/**
	 * Falls back to "0", not "0.00" like the other amount getters. A setter call with null or ""
	 * is repaired here on the next read, not in the setter.
	 */
	public String getMinAmount() {
		if (minAmount == null || minAmount.length() == 0) {
			minAmount = "0";
		}
		return minAmount;
	}
	public String getOrderId() {
		return orderId;
	}
	/**
	 * Only null or zero-length counts as blank, so a whitespace-only value such as " " has length
	 * 1 and is returned unchanged.
	 */
	public String getProdAmount() {
		if (prodAmount == null || prodAmount.length() == 0) {
			prodAmount = "0.00";
		}
		return prodAmount;
	}
	public String getProdName() {
		return prodName;
	}
	public String getProdType() {
		return prodType;
	}
	public String getRedeemDate() {
		return redeemDate;
	}
	public String getTaskBizNo() {
		return taskBizNo;
	}
	public String getUserBuyAmount() {
		// Same pattern as getProdAmount: the "0.00" default is written into userBuyAmount itself,
		// so a later setUserBuyAmount is needed to clear it.
		if (userBuyAmount == null || userBuyAmount.length() == 0) {
			userBuyAmount = "0.00";
		}
		return userBuyAmount;
	}
	public boolean isPayVirtual() {
		return isPayVirtual;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDailyTaskBizNo(String dailyTaskBizNo) {
		this.dailyTaskBizNo = dailyTaskBizNo;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setInterestBearingDate(String interestBearingDate) {
		this.interestBearingDate = interestBearingDate;
	}
	public void setInvestNo(String investNo) {
		this.investNo = investNo;
	}
	public void setIsPayVirtual(boolean isPayVirtual) {
		this.isPayVirtual = isPayVirtual;
	}
	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}
	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setProdAmount(String prodAmount) {
		this.prodAmount = prodAmount;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setProdType(String prodType) {
		this.prodType = prodType;
	}
	public void setRedeemDate(String redeemDate) {
		this.redeemDate = redeemDate;
	}
	public void setTaskBizNo(String taskBizNo) {
		this.taskBizNo = taskBizNo;
	}
	public void setUserBuyAmount(String userBuyAmount) {
		this.userBuyAmount = userBuyAmount;
	}
	
}
