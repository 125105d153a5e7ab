/*
 * Carries one daily rate-increase entry as four strings; the three numeric getters swap null or
 * empty for "0.00" and store it, while getAddType returns its value untouched.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 * CLASSNAME:CenterDailyAddBean
 * 
 * @Description: 每日加息
 * 
 */
public class CenterDailyAddBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addAmount = "";

	private String yearIrr = "";

	private String addYearRate = "";

	private String addType = "";

	/**
	 * For example, a bean built without setAddAmount returns "0.00" and holds that value from then
	 * on.
	 */
	public String getAddAmount() {
		if(TextUtils.isEmpty(addAmount)){
			addAmount = "0.00";
		}
		return addAmount;
	}

	public void setAddAmount(String addAmount) {
		this.addAmount = addAmount;
	}

	public String getYearIrr() {
		if(TextUtils.isEmpty(yearIrr)){
			yearIrr = "0.00";
		}
		return yearIrr;
	}

	public void setYearIrr(String yearIrr) {
		this.yearIrr = yearIrr;
	}

	public String getAddYearRate() {
		if(TextUtils.isEmpty(addYearRate)){
			addYearRate = "0.00";
		}
		return addYearRate;
	}

	public void setAddYearRate(String addYearRate) {
		this.addYearRate = addYearRate;
	}

	public String getAddType() {
		return addType;
	}

	public void setAddType(String addType) {
		this.addType = addType;
	}

}
