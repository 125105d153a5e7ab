/*
 * Serializable record of one product's latest profit: product number, name, type, amount and time
 * as strings, plus a list of CenterDailyAddBean entries. Fields start as empty strings or an empty
 * list, and only the profit amount getter substitutes a default.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterDailyProfitAmountBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String prodNo = "";
	private String prodName = "";
	private String prodType = "";
	private String profitAmount = "";	// 最新收益(对用户展示)
	private String profitTime = "";		// 收益时间
	
	private ArrayList<CenterDailyAddBean> addAmountList = new ArrayList<CenterDailyAddBean>();

	public ArrayList<CenterDailyAddBean> getAddAmountList() {
		return addAmountList;
	}

	public String getProdName() {
		return prodName;
	}

	public String getProdNo() {
		return prodNo;
	}

	public String getProdType() {
		return prodType;
	}

	public String getProfitAmount() {
		// A null or empty amount is replaced by "0.00" and written back into the field, so the
		// getter changes state; for example, after setProfitAmount(null), getProfitAmount()
		// returns "0.00" and the field now holds "0.00".
		if(profitAmount == null || profitAmount.length() == 0) {
			profitAmount = "0.00";
		}
		return profitAmount;
	}

	public String getProfitTime() {
		return profitTime;
	}

	public void setAddAmountList(ArrayList<CenterDailyAddBean> addAmountList) {
		this.addAmountList = addAmountList;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setProdNo(String prodNo) {
		this.prodNo = prodNo;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	public void setProfitAmount(String profitAmount) {
		this.profitAmount = profitAmount;
	}

	public void setProfitTime(String profitTime) {
		this.profitTime = profitTime;
	}

}
