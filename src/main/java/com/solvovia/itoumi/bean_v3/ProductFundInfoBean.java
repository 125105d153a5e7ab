/*
 * Holds a fund's code, name, id, buy price, current price, user-set trigger text and mode, and the
 * amount already bought, all as strings. No field has an initializer, so each getter returns null
 * until its setter runs. No value is parsed or checked.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

public class ProductFundInfoBean extends Body {

	/** 基金代码**/
	private String fundCode;
	/** 用户是否设置买入,买入状态:有买入不买弹出,没有买入状态就不弹出 ***/
	private String proActionType;
	/** 基金名称 **/
	private String productName;
	/**
	 * Set and read independently of fundCode; nothing here links the two.
	 */
	private String productId;
	/** 买入金额 **/
	private String buyPrice;
    private String nowPrice;		//当前净值 预买入价格  --- 也就是净值 实时净值
    private String 	buyPer ;	//  盈利占比/回撤金额--用户设置的文案
    /**
     * Stored as the string codes "0", "1" or "2"; compare with equals, since no constants are
     * defined for them here.
     */
    private String upordown;	    //  盈亏方式()0 -- 回撤购买 1 -- 盈利购买  2 -- 亏损全部
    private String nowHave;//已经购买了的金额 
    
	public ProductFundInfoBean()
	{
		
	}
	/**
	 * Ignores json and returns null, leaving every field unchanged.
	 */
	@Override
	public Body praseJsonObj(String json) {
		return null;
	}
	public String getBuyPer() {
		return buyPer;
	}
	public String getBuyPrice() {
		return buyPrice;
	}
	public String getFundCode() {
		return fundCode;
	}
	public String getNowHave() {
		return nowHave;
	}
	public String getNowPrice() {
		return nowPrice;
	}
	public String getProActionType() {
		return proActionType;
	}
	
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getUpordown() {
		return upordown;
	}
	public void setBuyPer(String buyPer) {
		this.buyPer = buyPer;
	}
	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public void setNowHave(String nowHave) {
		this.nowHave = nowHave;
	}
	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}
	public void setProActionType(String proActionType) {
		this.proActionType = proActionType;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setUpordown(String upordown) {
		this.upordown = upordown;
	}

}
