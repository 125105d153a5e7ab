/*
 * Holds one cash-out record as strings, each starting as the empty string. Seven getters (yearIrr,
 * dealAmount, dealNums, feeDeduction, amtBalance, accountAmt, applyAmount) replace a null or empty
 * value with a zero string and store it back; dealNums gets "0" and the other six get "0.00". All
 * other getters return the stored value unchanged, null included. No method reads another field,
 * so call order only matters in that a defaulting getter overwrites an empty value.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 * CLASSNAME:CenterCashRecordBean 
 * @Description: 兑现交易记录信息
 * 
 */
public class CenterCashRecordBean implements Serializable {

	/**
	 * Fixed serial version, used by Java serialization instead of a computed one.
	 */
	private static final long serialVersionUID = 1L;
	
	private String prodNo = "";// 产品编号 投资编号
	
	private String id = "";// 份数ID
	
	private String prodName = "";// 产品名称
	
	private String prodType = "";// 产品类型

	private String prodAmount = "";// 产品规模 投资金额
	
	private String investNo = "";// 投资编号

	private String investorNo = "";// 投资人编号
	
	private String yearIrr = "";// 年化收益率
	
	private String prodStatus = "";// 产品状态
	
	private String applyDate = "";// 申请日期
	
	private String dealAmount = "";// 购买金额
	
	private String dealNums = "";// 兑现份数
	
	private String feeDeduction = "";// 服务费
	
	private String amtBalance = "";// 实际兑现金额
	
	private String accountAmt = "";//预计到账
	
	private String applyAmount = "";//我的申请兑现金额
	
	/**
	 * Returned as stored; nothing here maps empty to Y or N, so a caller comparing with "Y" treats
	 * an unset value as not Y.
	 */
	private String buttonStatus = "";// 章节提示 Y:展示 N：不展示 (页面展示几份成功)
	
	private String cashRecordDesc = "";//兑现描述

	/**
	 * TextUtils.isEmpty covers both null and "", so setYearIrr(null) followed by this call stores
	 * and returns "0.00".
	 */
	public String getYearIrr() {
		if(TextUtils.isEmpty(yearIrr)){
			yearIrr = "0.00";
		}
		return yearIrr;
	}

	public void setYearIrr(String yearIrr) {
		this.yearIrr = yearIrr;
	}

	public String getProdStatus() {
		return prodStatus;
	}

	public void setProdStatus(String prodStatus) {
		this.prodStatus = prodStatus;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getDealAmount() {
		if(TextUtils.isEmpty(dealAmount)){
			dealAmount = "0.00";
		}
		return dealAmount;
	}

	public void setDealAmount(String dealAmount) {
		this.dealAmount = dealAmount;
	}

	/**
	 * Defaults to "0" rather than "0.00": an unset count reads "0", which Integer.parseInt
	 * accepts, whereas "0.00" would throw.
	 */
	public String getDealNums() {
		if(TextUtils.isEmpty(dealNums)){
			dealNums = "0";
		}
		return dealNums;
	}

	public void setDealNums(String dealNums) {
		this.dealNums = dealNums;
	}

	public String getFeeDeduction() {
		if(TextUtils.isEmpty(feeDeduction)){
			feeDeduction = "0.00";
		}
		return feeDeduction;
	}

	public void setFeeDeduction(String feeDeduction) {
		this.feeDeduction = feeDeduction;
	}

	public String getAmtBalance() {
		if(TextUtils.isEmpty(amtBalance)){
			amtBalance = "0.00";
		}
		return amtBalance;
	}

	public void setAmtBalance(String amtBalance) {
		this.amtBalance = amtBalance;
	}

	public String getAccountAmt() {
		if(TextUtils.isEmpty(accountAmt)){
			accountAmt = "0.00";
		}
		return accountAmt;
	}

	public void setAccountAmt(String accountAmt) {
		this.accountAmt = accountAmt;
	}

	public String getButtonStatus() {
		return buttonStatus;
	}

	public void setButtonStatus(String buttonStatus) {
		this.buttonStatus = buttonStatus;
	}

	public String getCashRecordDesc() {
		return cashRecordDesc;
	}

	public void setCashRecordDesc(String cashRecordDesc) {
		this.cashRecordDesc = cashRecordDesc;
	}

	public void setInvestorNo(String investorNo) {
		this.investorNo = investorNo;
	}

	public String getProdNo() {
		return prodNo;
	}

	public void setProdNo(String prodNo) {
		this.prodNo = prodNo;
	}

	/**
	 * No read default, unlike dealAmount: an unset value comes back as "".
	 */
	public String getProdAmount() {
		return prodAmount;
	}

	public void setProdAmount(String prodAmount) {
		this.prodAmount = prodAmount;
	}

	public String getInvestNo() {
		return investNo;
	}

	public void setInvestNo(String investNo) {
		this.investNo = investNo;
	}

	public String getInvestorNo() {
		return investorNo;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Same write-back default, so once read, an empty applyAmount is serialized as "0.00".
	 */
	public String getApplyAmount() {
		if(TextUtils.isEmpty(applyAmount)){
			applyAmount = "0.00";
		}
		return applyAmount;
	}

	public void setApplyAmount(String applyAmount) {
		this.applyAmount = applyAmount;
	}


}
