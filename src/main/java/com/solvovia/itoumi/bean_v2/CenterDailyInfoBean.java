/*
 * Holds one daily rate-increase product's holdings, profits, fee figures, redemption limits and
 * sale status, all as strings that start empty. Many getters return a default when the field is
 * null or empty and write it back, so reading changes state. Money values get "0.00", yearIrr and
 * addYearRate get "0.0000", and loanHoldStatus, freeRedemptionSum and soldStatus get "0".
 * createTime is written by two setters, setCreateTime and setBuyDate, so the last call wins. No
 * method reads a field other than its own.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 * CLASSNAME: CenterDailyInfoBean
 * 
 * @Description: 每日加息实体bean
 * 
 */
public class CenterDailyInfoBean implements Serializable {

	/**
	 * Fixed serial version, used by Java serialization instead of a computed one.
	 */
	private static final long serialVersionUID = 1L;

	private String prodNo = "";// 产品编号

	private String prodName = "";// 产品名称

	private String prodType = "";// 产品类型

	private String loanHoldStatus = "";// 借款持仓状态

	private String yearIrr = "";// 年化利率

	private String yesterdayProfit = "";// 昨日收益

	private String totalProfit = "";// 累计收益

	private String holdAmount = "";// 持有金额

	private String uncollectedAmount = "";// 未收回金额

	private String freeRedemptionSum = "";// 免手续费可兑现金额

	private String redemptionFee = "";// 兑现金额手续费

	private String redemptionFeeRate = "";// 手续费

	private String millionIrr = "";// 7日年化利率

	private String presentUrl = "";// 插画地址

	private String minRedeemAmount = "";// 最小兑现金额

	private String maxRedeemAmount = "";// 最大兑现金额

	private String drewMessage = "";// 兑现文案

	private String addYearRate = "";// 加息金额年化

	private String orderId = "";// 委托单号

	private String taskBizNo = "";// 借款撮合编号

	private String investStatus = "";// 委托状态

	private String payAmount = "";// 认购明细面值

	private String buyAmount = "";// 购买份额 累计金额

	private String drewDescription = "";// 兑现端申请描述

	private String prodStatus = "";// 产品状态

	private String isSoldOut = "";// 是否售罄

	private String isStartSell = "";// 是否开售

	private String buyButtonStr = "";// 购买按钮文案

	private String buyMessageStr = "";// 购买文案

	private String drewRule = "";// 下次兑现时间
	
	private String createTime = "";//开放申购时间
	
	private String startDate = "";//计划起售日
	
	private String soldStatus = "";// 即将售罄按钮状态(0或1 1为即将售罄)

	/**
	 * An unset value reads "0", so a caller testing for "1" gets false until the field is set.
	 */
	public String getSoldStatus() {
		if(TextUtils.isEmpty(soldStatus)){
			soldStatus = "0";
		}
		return soldStatus;
	}

	public void setSoldStatus(String soldStatus) {
		this.soldStatus = soldStatus;
	}

	public String getProdNo() {
		return prodNo;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setProdNo(String prodNo) {
		this.prodNo = prodNo;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProdType() {
		return prodType;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	/**
	 * A status code, so it defaults to "0" rather than the "0.00" used for amounts.
	 */
	public String getLoanHoldStatus() {
		if(loanHoldStatus == null || loanHoldStatus.length() == 0){
			loanHoldStatus = "0";
		}
		return loanHoldStatus;
	}

	public void setLoanHoldStatus(String loanHoldStatus) {
		this.loanHoldStatus = loanHoldStatus;
	}

	/**
	 * Uses four decimals, and checks null and length explicitly, which has the same effect as
	 * TextUtils.isEmpty used elsewhere in the class.
	 */
	public String getYearIrr() {
		if(yearIrr == null || yearIrr.length() == 0){
			yearIrr = "0.0000";
		}
		return yearIrr;
	}

	public void setYearIrr(String yearIrr) {
		this.yearIrr = yearIrr;
	}

	public String getYesterdayProfit() {
		if(yesterdayProfit == null || yesterdayProfit.length() == 0){
			yesterdayProfit = "0.00";
		}
		return yesterdayProfit;
	}

	public void setYesterdayProfit(String yesterdayProfit) {
		this.yesterdayProfit = yesterdayProfit;
	}

	public String getTotalProfit() {
		if(totalProfit == null || totalProfit.length() == 0){
			totalProfit = "0.00";
		}
		return totalProfit;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

	public String getHoldAmount() {
		if(holdAmount == null || holdAmount.length() == 0){
			holdAmount = "0.00";
		}
		return holdAmount;
	}

	public void setHoldAmount(String holdAmount) {
		this.holdAmount = holdAmount;
	}

	public String getUncollectedAmount() {
		if(uncollectedAmount == null || uncollectedAmount.length() == 0){
			uncollectedAmount = "0.00";
		}
		return uncollectedAmount;
	}

	public void setUncollectedAmount(String uncollectedAmount) {
		this.uncollectedAmount = uncollectedAmount;
	}

	/**
	 * Defaults to "0", not "0.00" like redemptionFee below, so Integer.parseInt succeeds on an
	 * unset value.
	 */
	public String getFreeRedemptionSum() {
		if(freeRedemptionSum == null || freeRedemptionSum.length() == 0){
			freeRedemptionSum = "0";
		}
		return freeRedemptionSum;
	}

	public void setFreeRedemptionSum(String freeRedemptionSum) {
		this.freeRedemptionSum = freeRedemptionSum;
	}

	public String getRedemptionFee() {
		if(redemptionFee == null || redemptionFee.length() == 0){
			redemptionFee = "0.00";
		}
		return redemptionFee;
	}

	public void setRedemptionFee(String redemptionFee) {
		this.redemptionFee = redemptionFee;
	}

	public String getRedemptionFeeRate() {
		if(redemptionFeeRate == null || redemptionFeeRate.length() == 0){
			redemptionFeeRate = "0.00";
		}
		return redemptionFeeRate;
	}

	public void setRedemptionFeeRate(String redemptionFeeRate) {
		this.redemptionFeeRate = redemptionFeeRate;
	}

	/**
	 * No default, unlike yearIrr: an unset value comes back as "".
	 */
	public String getMillionIrr() {
		return millionIrr;
	}

	public void setMillionIrr(String millionIrr) {
		this.millionIrr = millionIrr;
	}

	public String getPresentUrl() {
		return presentUrl;
	}

	public void setPresentUrl(String presentUrl) {
		this.presentUrl = presentUrl;
	}

	/**
	 * Both limits default to "0.00", so an unset pair reads as a zero-wide range: any entered
	 * amount above 0.00 exceeds the maximum.
	 */
	public String getMinRedeemAmount() {
		if(minRedeemAmount == null || minRedeemAmount.length() == 0){
			minRedeemAmount = "0.00";
		}
		return minRedeemAmount;
	}

	public void setMinRedeemAmount(String minRedeemAmount) {
		this.minRedeemAmount = minRedeemAmount;
	}

	public String getMaxRedeemAmount() {
		if(maxRedeemAmount == null || maxRedeemAmount.length() == 0){
			maxRedeemAmount = "0.00";
		}
		return maxRedeemAmount;
	}

	public void setMaxRedeemAmount(String maxRedeemAmount) {
		this.maxRedeemAmount = maxRedeemAmount;
	}

	public String getDrewMessage() {
		return drewMessage;
	}

	public void setDrewMessage(String drewMessage) {
		this.drewMessage = drewMessage;
	}

	/**
	 * Same "0.0000" fallback as yearIrr, reached here through TextUtils.isEmpty.
	 */
	public String getAddYearRate() {
		if(TextUtils.isEmpty(addYearRate)){
			addYearRate = "0.0000";
		}
		return addYearRate;
	}

	public void setAddYearRate(String addYearRate) {
		this.addYearRate = addYearRate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTaskBizNo() {
		return taskBizNo;
	}

	public void setTaskBizNo(String taskBizNo) {
		this.taskBizNo = taskBizNo;
	}

	public String getInvestStatus() {
		return investStatus;
	}

	public void setInvestStatus(String investStatus) {
		this.investStatus = investStatus;
	}

	/**
	 * Stored back on read like the other amounts, so a later serialization carries "0.00".
	 */
	public String getPayAmount() {
		if(payAmount == null || payAmount.length() == 0){
			payAmount = "0.00";
		}
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getBuyAmount() {
		if(buyAmount == null || buyAmount.length() == 0){
			buyAmount = "0.00";
		}
		return buyAmount;
	}

	public void setBuyAmount(String buyAmount) {
		this.buyAmount = buyAmount;
	}

	public String getDrewDescription() {
		return drewDescription;
	}

	public void setDrewDescription(String drewDescription) {
		this.drewDescription = drewDescription;
	}

	public String getProdStatus() {
		return prodStatus;
	}

	public void setProdStatus(String prodStatus) {
		this.prodStatus = prodStatus;
	}

	/**
	 * No default: both sale flags return "" when unset, so callers must handle empty as well as
	 * whatever flag values the source sends.
	 */
	public String getIsSoldOut() {
		return isSoldOut;
	}

	public void setIsSoldOut(String isSoldOut) {
		this.isSoldOut = isSoldOut;
	}

	public String getIsStartSell() {
		return isStartSell;
	}

	public void setIsStartSell(String isStartSell) {
		this.isStartSell = isStartSell;
	}

	public String getBuyButtonStr() {
		return buyButtonStr;
	}

	public void setBuyButtonStr(String buyButtonStr) {
		this.buyButtonStr = buyButtonStr;
	}

	public String getBuyMessageStr() {
		return buyMessageStr;
	}

	public void setBuyMessageStr(String buyMessageStr) {
		this.buyMessageStr = buyMessageStr;
	}

	public String getDrewRule() {
		return drewRule;
	}

	public void setDrewRule(String drewRule) {
		this.drewRule = drewRule;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Null becomes "" and "" stays "", so the result is never null; unlike the other defaults, the
	 * fallback carries no value. For example, after setCreateTime(null) this call stores and
	 * returns "".
	 */
	public String getCreateTime() {
		if(TextUtils.isEmpty(createTime)){
			createTime = "";
		}
		return createTime;
	}
	
	/**
	 * Writes the same createTime field as setCreateTime, with no separate buy-date field:
	 * setBuyDate("a") then setCreateTime("b") leaves getCreateTime() returning "b".
	 */
	public void setBuyDate(String createTime){
		this.createTime = createTime;
	}

}
