/*
 * Holds one past daily rate-increase entry as five strings with plain accessors, and only
 * getTradeYearRate applies a default.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 
 * CLASSNAME:CenterDailyHistoryBean
 * 
 * @Description: 历史每日加息
 * 
 */
public class CenterDailyHistoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String prodName = "";

	private String planNum = "";

	private String tradeYearRate = "";

	private String createDate = "";

	private String totalProfit = "";

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getPlanNum() {
		return planNum;
	}

	public void setPlanNum(String planNum) {
		this.planNum = planNum;
	}

	/**
	 * A null or zero-length rate becomes "0.0000", with four decimals rather than the "0.00" used
	 * for money, and is stored back so later reads and serialization see it.
	 */
	public String getTradeYearRate() {
		if (tradeYearRate == null || tradeYearRate.length() == 0) {
			tradeYearRate = "0.0000";
		}
		return tradeYearRate;
	}

	public void setTradeYearRate(String tradeYearRate) {
		this.tradeYearRate = tradeYearRate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * No default here, whereas the list wrapper defaults its own total to "0.00".
	 */
	public String getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

}
