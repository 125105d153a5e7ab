/*
 * Keeps the parsed entries together with a maxId string. The list starts empty, so callers can add
 * to getDailyTransacFlowList() directly, and setDailyTransacFlowList swaps in the given list.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 理财中心 理财统计 活期交易明细接口 返回的活期交易明细数组
 */
public class CenterDailyTransacFlowListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<CenterDailyTransacFlowBean> dailyTransacFlowList = new ArrayList<CenterDailyTransacFlowBean>();
	/**
	 * Kept as a string and never interpreted here; it starts empty and has no fallback.
	 */
	private String maxId = "";

	
	
	public ArrayList<CenterDailyTransacFlowBean> getDailyTransacFlowList() {
		return dailyTransacFlowList;
	}

	public String getMaxId() {
		return maxId;
	}

	public void setDailyTransacFlowList(
			ArrayList<CenterDailyTransacFlowBean> dailyTransacFlowList) {
		this.dailyTransacFlowList = dailyTransacFlowList;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}

}
