/*
 * Holds one dated return point for a portfolio: a date, the portfolio id and a cumulative close
 * rate, all strings that stay null until set.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

public class NewHistoryProfitVoBean extends Body {

	private String oneDayDate;
	private String portfolioId;
	private String sumUpOrDownCloseRate;
	
	public NewHistoryProfitVoBean()
	{
		
	}
	/**
	 * DiscoverIndexBean_v1 keeps lists of these as latest3YearsRate; this method returns null
	 * without reading json.
	 */
	@Override
	public Body praseJsonObj(String json) {
		
		return null;
	}

	public String getOneDayDate()
	{
		return oneDayDate;
	}

	public String getPortfolioId()
	{
		return portfolioId;
	}

	public String getSumUpOrDownCloseRate()
	{
		return sumUpOrDownCloseRate;
	}

	public void setOneDayDate(String oneDayDate)
	{
		this.oneDayDate = oneDayDate;
	}

	public void setPortfolioId(String portfolioId)
	{
		this.portfolioId = portfolioId;
	}

	public void setSumUpOrDownCloseRate(String sumUpOrDownCloseRate)
	{
		this.sumUpOrDownCloseRate = sumUpOrDownCloseRate;
	}

	
}
