/*
 * Holds one cashback entry as four strings: a minimum amount bound, a maximum amount bound, the
 * cashback amount and a sub-product id. All fields start as empty strings. Unlike the neighbouring
 * beans, its getters apply no "0.00" default, so an unset or null value is returned exactly as
 * stored.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class CashBackBean  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String bizminAmount="";
	private String bizmaxAmount="";
	private String cashbackAmount="";
	private String subproductid="";
	
	public String getBizmaxAmount() {
		return bizmaxAmount;
	}
	public String getBizminAmount() {
		return bizminAmount;
	}
	public String getCashbackAmount() {
		return cashbackAmount;
	}
	public String getSubproductid() {
		return subproductid;
	}
	public void setBizmaxAmount(String bizmaxAmount) {
		this.bizmaxAmount = bizmaxAmount;
	}
	public void setBizminAmount(String bizminAmount) {
		this.bizminAmount = bizminAmount;
	}
	public void setCashbackAmount(String cashbackAmount) {
		this.cashbackAmount = cashbackAmount;
	}
	public void setSubproductid(String subproductid) {
		this.subproductid = subproductid;
	}
	
}
