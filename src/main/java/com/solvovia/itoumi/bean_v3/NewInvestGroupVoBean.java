/*
 * Describes one holding inside a portfolio: its identity, percentage and type, plus before and
 * after percentages used when a portfolio is adjusted. Getters supply defaults at read time, "0"
 * for numeric-looking fields and "" for text fields when null or empty, while setters store input
 * unchanged. NewInvestAllGroupVoBean and DiscoverIndexBean_v1 hold lists of these.
 */
package com.solvovia.itoumi.bean_v3;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

public class NewInvestGroupVoBean  extends Body{

	/**
	 * Compare with TYPE_ETF.equals(getType()); an unset type reads as "", which matches none of
	 * the three codes.
	 */
	public final static String TYPE_ETF = "2";
	public final static String TYPE_STOCK = "1";
	public final static String TYPE_OTHER = "5";
	
	private String id;	//代表基金ID或者产品ID
	private String name;	//表示名字
	private String code;	//"股票代码,保留"
	private String percentage;	//""百分比""
	private String type;	//类型，见TYPE_ETF、TYPE_STOCK、TYPE_OTHER
	
	//组合调整   非必显字段
	private String portfolioId;
	private String perPercentage;   //调整前比例
	private String postPercentage;  //调整后比例
	private String adjustPercent;
	private String dwInstrumentId;
	
	/**
	 * Returns null without reading json.
	 */
	@Override
    public Body praseJsonObj(String json) {
        return null;
    }



	public String getAdjustPercent() {
		return TextUtils.isEmpty(adjustPercent)?"0":adjustPercent;
	}



	public String getCode() {
		return TextUtils.isEmpty(code)?"":code;
	}



	public String getDwInstrumentId() {
		return TextUtils.isEmpty(dwInstrumentId)?"":dwInstrumentId;
	}



	/**
	 * The only getter here with no fallback, so it can return null.
	 */
	public String getId() {
		return id;
	}



	public String getName() {
		return TextUtils.isEmpty(name)?"":name;
	}



	public String getPerPercentage() {
		return TextUtils.isEmpty(perPercentage)?"0":perPercentage;
	}



	public String getPercentage() {
		return TextUtils.isEmpty(percentage)?"0":percentage;
	}



	public String getPortfolioId() {
		return TextUtils.isEmpty(portfolioId)?"":portfolioId;
	}



	public String getPostPercentage() {
		return TextUtils.isEmpty(postPercentage)?"0":postPercentage;
	}



	public String getType() {
		return TextUtils.isEmpty(type)?"":type;
	}



	/**
	 * The default is applied only on read, so after setAdjustPercent("") the field keeps "" while
	 * getAdjustPercent returns "0".
	 */
	public void setAdjustPercent(String adjustPercent) {
		this.adjustPercent = adjustPercent;
	}



	public void setCode(String code) {
		this.code = code;
	}



	public void setDwInstrumentId(String dwInstrumentId) {
		this.dwInstrumentId = dwInstrumentId;
	}



	public void setId(String id) {
		this.id = id;
	}



	public void setName(String name) {
		this.name = name;
	}



	public void setPerPercentage(String perPercentage) {
		this.perPercentage = perPercentage;
	}



	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}



	public void setPortfolioId(String portfolioId) {
		this.portfolioId = portfolioId;
	}



	public void setPostPercentage(String postPercentage) {
		this.postPercentage = postPercentage;
	}



	public void setType(String type) {
		this.type = type;
	}
    
}
