/*
 * Wraps a list of CenterDailyHistoryBean entries with a total-profit string; the list starts empty
 * and the total falls back to "0.00" when null or empty.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

/**
* 
* CLASSNAME:CenterDailyHistoryListBean 
* @Description: 历史每日加息列表bean
* 
*/
public class CenterDailyHistoryListBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<CenterDailyHistoryBean> centerDailyHistoryList = new ArrayList<CenterDailyHistoryBean>();
	
	private String totalProfit = "";

	/**
	 * Returns the live list; the setter stores the given reference, so null can replace the empty
	 * default.
	 */
	public ArrayList<CenterDailyHistoryBean> getCenterDailyHistoryList() {
		return centerDailyHistoryList;
	}

	public void setCenterDailyHistoryList(
			ArrayList<CenterDailyHistoryBean> centerDailyHistoryList) {
		this.centerDailyHistoryList = centerDailyHistoryList;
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
	
	
	
}
