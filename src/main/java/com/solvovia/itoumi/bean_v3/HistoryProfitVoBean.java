/*
 * Holds a date and a profit rate as strings, both null until set; praseJsonObj ignores its
 * argument and returns null, so values arrive only through the setters.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

public class HistoryProfitVoBean extends Body {

	private String profitDate;
	private String profitRate;
	
	public HistoryProfitVoBean()
	{
		
	}
	@Override
	public Body praseJsonObj(String json) {
		
		return null;
	}

	public String getProfitDate() {
		return profitDate;
	}

	public String getProfitRate() {
		return profitRate;
	}

	public void setProfitDate(String profitDate) {
		this.profitDate = profitDate;
	}

	public void setProfitRate(String profitRate) {
		this.profitRate = profitRate;
	}
	
}
