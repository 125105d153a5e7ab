/*
 * Holds an asset summary: balance, several earnings figures, a virtual account amount and a count
 * of unpaid items, all as strings, plus the raw JSON they came from. praseJsonObj fills most
 * fields from one JSON object. Each getter except getJson replaces a null or empty value with
 * "0.00", or "0" for noPayCount, and stores that default back. These getters therefore never
 * return null or empty text, even when parsing stopped early or a key held an empty string.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import org.json.JSONObject;

/**
 * 我的资产
 */
public class CenterBean extends Body {
	private static final long serialVersionUID = 1L;
	
	private String json="";
	private String balance="";
	private String prospectiveEarning="";
	private String earning="";
	private String dailyEarning="";
	/**
	 * raDailyEarning and cashEarning are not read by praseJsonObj, so they change only through
	 * their setters.
	 */
	private String raDailyEarning="";
	private String spiritEarning="";
	private String spiritPlusEarning="";
	private String cashEarning="";
	private String virtualAccount="";
	private String noPayCount="";
	
	public String getBalance()
	{
		if(TextUtils.isEmpty(balance)){
			balance="0.00";
		}
		return balance;
	}
	public String getCashEarning()
	{
		if(TextUtils.isEmpty(cashEarning)){
			cashEarning="0.00";
		}
		return cashEarning;
	}
	public String getDailyEarning()
	{
		if(TextUtils.isEmpty(dailyEarning)){
			dailyEarning="0.00";
		}
		return dailyEarning;
	}
	public String getEarning()
	{
		if(TextUtils.isEmpty(earning)){
			earning="0.00";
		}
		return earning;
	}
	public String getJson()
	{
		return json;
	}
	public String getNoPayCount()
	{
		if(TextUtils.isEmpty(noPayCount)){
			noPayCount="0";
		}
		return noPayCount;
	}
	public String getProspectiveEarning()
	{
		if(TextUtils.isEmpty(prospectiveEarning)){
			prospectiveEarning="0.00";
		}
		return prospectiveEarning;
	}
	public String getRaDailyEarning()
	{
		if(TextUtils.isEmpty(raDailyEarning)){
			raDailyEarning="0.00";
		}
		return raDailyEarning;
	}
	public String getSpiritEarning()
	{
		if(TextUtils.isEmpty(spiritEarning)){
			spiritEarning="0.00";
		}
		return spiritEarning;
	}
	public String getSpiritPlusEarning()
	{
		if(TextUtils.isEmpty(spiritPlusEarning)){
			spiritPlusEarning="0.00";
		}
		return spiritPlusEarning;
	}
	public String getVirtualAccount()
	{
		if(TextUtils.isEmpty(virtualAccount)){
			virtualAccount="0.00";
		}
		return virtualAccount;
	}
	
	@Override
	public Body praseJsonObj(String jsonStr) {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			// The raw string is stored first, right after it parses as JSON, so getJson returns
			// the input even when a later key is missing.
			this.setJson(jsonStr);
			// Keys are read in this order. The first one absent from the object throws, leaving it
			// and all later fields at their previous values.
			this.setBalance(obj.getString("balance"));
			this.setProspectiveEarning(obj.getString("prospectiveEarning"));
			this.setEarning(obj.getString("earning"));
			this.setDailyEarning(obj.getString("dailyEarning"));
			this.setSpiritEarning(obj.getString("spiritEarning"));
			this.setSpiritPlusEarning(obj.getString("spiritPlusEarning"));
			this.setVirtualAccount(obj.getString("virtualAccount"));
			this.setNoPayCount(obj.getString("noPayCount"));
		} catch (Exception e) {
			// Failures are printed and this is still returned. Fields not reached keep their
			// earlier values, which the getters show as "0.00" when empty.
			e.printStackTrace();
		}
		return this;
	}
	
	public void setBalance(String balance)
	{
		this.balance = balance;
	}
	public void setCashEarning(String cashEarning)
	{
		this.cashEarning = cashEarning;
	}
	public void setDailyEarning(String dailyEarning)
	{
		this.dailyEarning = dailyEarning;
	}
	public void setEarning(String earning)
	{
		this.earning = earning;
	}
	public void setJson(String json)
	{
		this.json = json;
	}
	public void setNoPayCount(String noPayCount)
	{
		this.noPayCount = noPayCount;
	}
	public void setProspectiveEarning(String prospectiveEarning)
	{
		this.prospectiveEarning = prospectiveEarning;
	}
	public void setRaDailyEarning(String raDailyEarning)
	{
		this.raDailyEarning = raDailyEarning;
	}
	public void setSpiritEarning(String spiritEarning)
	{
		this.spiritEarning = spiritEarning;
	}
	public void setSpiritPlusEarning(String spiritPlusEarning)
	{
		this.spiritPlusEarning = spiritPlusEarning;
	}
	public void setVirtualAccount(String virtualAccount)
	{
		this.virtualAccount = virtualAccount;
	}

}
