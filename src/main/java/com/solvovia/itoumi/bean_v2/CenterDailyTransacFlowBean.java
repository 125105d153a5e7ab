/*
 * Serializable record of one transaction-flow entry: product name and type, trading amount, type,
 * time and status, fee and received amount, all held as strings. The three money getters (trading
 * amount, fee, received amount) turn a null or empty value into "0.00" and write that default back
 * into the field. The other getters return fields unchanged, so an unset status or time reads as
 * the empty string.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class CenterDailyTransacFlowBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String prodName = "";
	private String prodType = "";
	private String tradingAmount = "";	// 交易金额(申购金额)
	private String tradingType = "";	// 交易类型
	private String tradingTime = "";	// 交易日期
	private String tradingStatus = "";	// 交易状态
	private String tradingCost = "";	// 交易费用(手续费)
	private String receiveAmount = "";	// 到账金额
	
	public String getProdName() {
		return prodName;
	}
	public String getProdType() {
		return prodType;
	}
	public String getReceiveAmount() {
		// Lazy default: a received amount set to null or "" reads as "0.00", and the field keeps
		// "0.00" afterwards, so later reads skip this branch.
		if(receiveAmount == null || receiveAmount.length() == 0) {
			receiveAmount = "0.00";
		}
		return receiveAmount;
	}
	public String getTradingAmount() {
		// Same write-back default as the received amount: null or "" becomes "0.00".
		if(tradingAmount == null || tradingAmount.length() == 0) {
			tradingAmount = "0.00";
		}
		return tradingAmount;
	}
	public String getTradingCost() {
		// The fee follows the same rule; a fee of "" reads as "0.00".
		if(tradingCost == null || tradingCost.length() == 0) {
			tradingCost = "0.00";
		}
		return tradingCost;
	}
	public String getTradingStatus() {
		return tradingStatus;
	}
	public String getTradingTime() {
		return tradingTime;
	}
	public String getTradingType() {
		return tradingType;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setProdType(String prodType) {
		this.prodType = prodType;
	}
	public void setReceiveAmount(String receiveAmount) {
		this.receiveAmount = receiveAmount;
	}
	public void setTradingAmount(String tradingAmount) {
		this.tradingAmount = tradingAmount;
	}
	public void setTradingCost(String tradingCost) {
		this.tradingCost = tradingCost;
	}
	public void setTradingStatus(String tradingStatus) {
		this.tradingStatus = tradingStatus;
	}
	public void setTradingTime(String tradingTime) {
		this.tradingTime = tradingTime;
	}
	public void setTradingType(String tradingType) {
		this.tradingType = tradingType;
	}
	
}
