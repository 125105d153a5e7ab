/*
 * Holds a product name and rate as strings that start as "", so the getters return "" until set;
 * praseJsonObj ignores its argument and returns null.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

public class OwnProductInfoBean extends Body {

	
	/** 产品名称 **/
	private String prodName="";
	/** 产品收益率 **/
	private String prodRate="";
	
	public OwnProductInfoBean()
	{
		
	}
	@Override
	public Body praseJsonObj(String json) {
		return null;
	}
	public String getProdName() {
		return prodName;
	}
	public String getProdRate() {
		return prodRate;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setProdRate(String prodRate) {
		this.prodRate = prodRate;
	}
	
}
