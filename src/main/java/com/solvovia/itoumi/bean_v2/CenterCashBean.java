/*
 * Holds one redeemable investment as strings, plus three lists: two of ProductAppendInfoBean
 * entries and one of CenterCashRecordBean records. It has plain getters and setters, and no method
 * reads a field other than its own. Nine getters (dueRemainAmt, dueAmt, irr, investAmount,
 * dueIncome, earnings, todayInvestValue, procedureRates, cashedAmount) replace a null or empty
 * value with "0.00" and write it back into the field, so reading changes the object's state. Every
 * other getter returns the stored value as is, which may be null if a setter was given null.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * CLASSNAME: CenterCashBean
 * 
 * @Description: 可兑现产品实体信息
 * 
 */
public class CenterCashBean implements Serializable {

	/**
	 * Fixed serial version, so Java serialization checks streams against this constant rather than
	 * against a value computed from the current field set.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every String field starts as the empty string, not null, so a fresh bean never yields null
	 * from any getter until a setter stores null.
	 */
	private String investNo = "";// 投资编号

	private String investorNo = "";// 投资人编号

	private String productNo = "";// 产品编号

	private String productName = "";// 产品名称

	private String irr = "";// 年化收益率

	private String deadline = "";// 标的期限 单位:月

	private String investAmount = "";// 投资金额

	private String createTime = "";// 创建日期

	private String dueIncome = "";// 已结收益

	private String earnings = "";// 我当日收益

	private String status = "";// 交易申报状态

	private String prodWord = "";// 产品文案

	private String todayInvestValue = "";// 我的累计收益

	private String tradeDeadline = "";// 转让期限

	private String valueday = "";// 起息

	private String cashDateStr = "";// 兑现日期描述

	private String buttonStr = "";// 兑现按钮文案

	private String cashAbility = "";// 是否可兑现： N：不可兑现 Y：可兑现

	private String prodtype = "";// 产品类型

	/**
	 * No read default here: an unset value comes back as the empty string, unlike procedureRates
	 * below.
	 */
	private String calculateDays = "";

	private String procedureRates = "";

	private String cashDescription = "";// 预计到账描述

	/**
	 * Starts as an empty list so callers can iterate without a null check; a setter can still
	 * replace it with null.
	 */
	private ArrayList<ProductAppendInfoBean> cashAgreement = new ArrayList<ProductAppendInfoBean>();

	private String showCashRecords = "";// 兑现点击返回是否显示，Y：显示兑现列表页，N：不显示兑现列表页

	private String cashedAmount = "";// 兑现成功份数

    private String realizedURL = "";

    private String dueRemainAmt = "";

    private String dueAmt = "";

    private String maxPageNum = "";

    private ArrayList<ProductAppendInfoBean> appendInfoList = new ArrayList<ProductAppendInfoBean>();// 文件信息
	// 1:协议名称 2:协议地址
    private ArrayList<CenterCashRecordBean> cashRecordsList = new ArrayList<CenterCashRecordBean>();

	/**
	 * Lazy default: TextUtils.isEmpty treats null and "" alike, so either becomes "0.00", stored
	 * before returning. For example, after setDueRemainAmt(null) the first call writes "0.00", and
	 * every later call returns it without the branch firing.
	 */
	public String getDueRemainAmt() {
        if (TextUtils.isEmpty(dueRemainAmt))
            dueRemainAmt = "0.00";
        return dueRemainAmt;
    }

    public void setDueRemainAmt(String dueRemainAmt) {
        this.dueRemainAmt = dueRemainAmt;
    }

    public String getDueAmt() {
        if (TextUtils.isEmpty(dueAmt))
            dueAmt = "0.00";
        return dueAmt;
    }

    public void setDueAmt(String dueAmt) {
        this.dueAmt = dueAmt;
    }

    /**
     * Returned as stored with an empty default, so Integer.parseInt on an unset value would throw
     * NumberFormatException.
     */
    public String getMaxPageNum() {
        return maxPageNum;
    }

    public void setMaxPageNum(String maxPageNum) {
        this.maxPageNum = maxPageNum;
    }

    public String getRealizedURL() {
        return realizedURL;
    }

    public void setRealizedURL(String realizedURL) {
        this.realizedURL = realizedURL;
    }

    public String getCashDateStr() {
        return cashDateStr;
    }

    public void setCashDateStr(String cashDateStr) {
        this.cashDateStr = cashDateStr;
    }

    /**
     * Returns the live list, not a copy; adding to it changes this bean.
     */
    public ArrayList<ProductAppendInfoBean> getAppendInfoList() {
        return appendInfoList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * bean.
     */
    public void setAppendInfoList(ArrayList<ProductAppendInfoBean> appendInfoList) {
        this.appendInfoList = appendInfoList;
    }

    public ArrayList<CenterCashRecordBean> getCashRecordsList() {
        return cashRecordsList;
    }

    public void setCashRecordsList(ArrayList<CenterCashRecordBean> cashRecordsList) {
        this.cashRecordsList = cashRecordsList;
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

	public void setInvestorNo(String investorNo) {
		this.investorNo = investorNo;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Same write-back default: a bean never given irr returns "0.00", and a serialized copy made
	 * after this read carries "0.00" rather than "".
	 */
	public String getIrr() {
		if(TextUtils.isEmpty(irr)){
			irr = "0.00";
		}
		return irr;
	}

	public void setIrr(String irr) {
		this.irr = irr;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	/**
	 * Because the default is written into the field, calling this before serializing changes what
	 * is written out.
	 */
	public String getInvestAmount() {
		if(TextUtils.isEmpty(investAmount)){
			investAmount = "0.00";
		}
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDueIncome() {
		if(TextUtils.isEmpty(dueIncome)){
			dueIncome = "0.00";
		}
		return dueIncome;
	}

	public void setDueIncome(String dueIncome) {
		this.dueIncome = dueIncome;
	}

	public String getEarnings() {
		if(TextUtils.isEmpty(earnings)){
			earnings = "0.00";
		}
		return earnings;
	}

	public void setEarnings(String earnings) {
		this.earnings = earnings;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProdWord() {
		return prodWord;
	}

	public void setProdWord(String prodWord) {
		this.prodWord = prodWord;
	}

	public String getTodayInvestValue() {
		if(TextUtils.isEmpty(todayInvestValue)){
			todayInvestValue = "0.00";
		}
		return todayInvestValue;
	}

	public void setTodayInvestValue(String todayInvestValue) {
		this.todayInvestValue = todayInvestValue;
	}

	public String getTradeDeadline() {
		return tradeDeadline;
	}

	public void setTradeDeadline(String tradeDeadline) {
		this.tradeDeadline = tradeDeadline;
	}

	public String getValueday() {
		return valueday;
	}

	public void setValueday(String valueday) {
		this.valueday = valueday;
	}


	public String getButtonStr() {
		return buttonStr;
	}

	public void setButtonStr(String buttonStr) {
		this.buttonStr = buttonStr;
	}

	public String getCashAbility() {
		return cashAbility;
	}

	public void setCashAbility(String cashAbility) {
		this.cashAbility = cashAbility;
	}

	public String getProdtype() {
		return prodtype;
	}

	public void setProdtype(String prodtype) {
		this.prodtype = prodtype;
	}

	public String getCalculateDays() {
		return calculateDays;
	}

	public void setCalculateDays(String calculateDays) {
		this.calculateDays = calculateDays;
	}

	/**
	 * Defaults to "0.00" like the amount fields, even though calculateDays beside it has no
	 * default.
	 */
	public String getProcedureRates() {
		if(TextUtils.isEmpty(procedureRates)){
			procedureRates = "0.00";
		}
		return procedureRates;
	}

	public void setProcedureRates(String procedureRates) {
		this.procedureRates = procedureRates;
	}

	public String getCashDescription() {
		return cashDescription;
	}

	public void setCashDescription(String cashDescription) {
		this.cashDescription = cashDescription;
	}

	public ArrayList<ProductAppendInfoBean> getCashAgreement() {
		return cashAgreement;
	}

	public void setCashAgreement(ArrayList<ProductAppendInfoBean> cashAgreement) {
		this.cashAgreement = cashAgreement;
	}

	public String getShowCashRecords() {
		return showCashRecords;
	}

	public void setShowCashRecords(String showCashRecords) {
		this.showCashRecords = showCashRecords;
	}

	/**
	 * Uses the same "0.00" fallback as the money getters; setCashedAmount("") followed by this
	 * call stores and returns "0.00".
	 */
	public String getCashedAmount() {
		if(TextUtils.isEmpty(cashedAmount)){
			cashedAmount = "0.00";
		}
		return cashedAmount;
	}

	public void setCashedAmount(String cashedAmount) {
		this.cashedAmount = cashedAmount;
	}

}
