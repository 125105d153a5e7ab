/*
 * Wraps one list of CenterCashBean entries with a page-count string; both are read and replaced
 * only through the accessors, with no defaults applied on read.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * CLASSNAME:CenterCashDealListBean 
 * @Description: 可兑现产品信息
 * 
 */
public class CenterCashDealListBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList<CenterCashBean> investRecordList = new ArrayList<CenterCashBean>();//投资列表信息
	
	private String maxPageNum = "";
	
	/**
	 * Returns the live list, which starts empty rather than null.
	 */
	public ArrayList<CenterCashBean> getInvestRecordList() {
		return investRecordList;
	}

	public void setInvestRecordList(ArrayList<CenterCashBean> investRecordList) {
		this.investRecordList = investRecordList;
	}

	public String getMaxPageNum() {
		return maxPageNum;
	}

	public void setMaxPageNum(String maxPageNum) {
		this.maxPageNum = maxPageNum;
	}

}
