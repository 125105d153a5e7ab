/*
 * Serializable page of CenterDailyProfitAmountBean entries with a maxId string kept alongside
 * them; both start empty, and the setters replace them outright.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterDailyProfitAmountListBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private ArrayList<CenterDailyProfitAmountBean> dailyProfitAmountBeanList = new ArrayList<CenterDailyProfitAmountBean>();
	/**
	 * Stored and returned as given; nothing here parses or compares it, and its getter has no
	 * fallback.
	 */
	private String maxId = "";


	public ArrayList<CenterDailyProfitAmountBean> getDailyProfitAmountBeanList() {
		return dailyProfitAmountBeanList;
	}

	public String getMaxId() {
		return maxId;
	}

	public void setDailyProfitAmountBeanList(ArrayList<CenterDailyProfitAmountBean> dailyProfitAmountBeanList) {
		this.dailyProfitAmountBeanList = dailyProfitAmountBeanList;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}
}
