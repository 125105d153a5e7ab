/*
 * Holds an amount and a minimum amount with their description texts and a rule URL, all starting
 * as empty strings. Only getAmount and getMinAmount apply defaults: a null or empty value is
 * replaced by "0.00" and stored back. The field itself therefore changes on that first read.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

public class BuyRechargeIndexBean  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String amount="";
	private String ruleUrl="";
	private String minAmount="";
	private String minAmountDes="";
	private String amountDes="";
	
	
	public String getAmount() {
		if(TextUtils.isEmpty(amount))
		{
			amount="0.00";
		}
		return amount;
	}
	public String getAmountDes() {
		return amountDes;
	}
	public String getMinAmount() {
		if(TextUtils.isEmpty(minAmount))
		{
			minAmount="0.00";
		}
		return minAmount;
	}
	public String getMinAmountDes() {
		return minAmountDes;
	}
	public String getRuleUrl() {
		return ruleUrl;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAmountDes(String amountDes) {
		this.amountDes = amountDes;
	}
	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}
	public void setMinAmountDes(String minAmountDes) {
		this.minAmountDes = minAmountDes;
	}
	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}
	
	
}
