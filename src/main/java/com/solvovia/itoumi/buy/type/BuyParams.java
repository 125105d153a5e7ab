/*
 * Message passed from a caller through BuyController to Navigator.startBuy. It holds a BuyType and
 * the optional product or response beans that the flow needs, and each one is set and read
 * independently. Nothing checks that the beans set match the chosen type, and unset fields stay
 * null. Because ControllerMessage is Serializable, serializing an instance also serializes each
 * non-null bean field, so those bean types must be serializable too.
 */
package com.solvovia.itoumi.buy.type;

import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.bean_v3.buy.BuyCreateAbroadFundBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGetRechargeUrlBean;
import com.solvovia.itoumi.bean_v3.buy.BuyIsAdjustBean;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.controller.ControllerMessage;

public class BuyParams extends ControllerMessage {

	/**
	 * Selects the buy flow; BuyAdjustListener sets BUY_TO_BUY_OR_TO_CHANGE together with
	 * adjustBean.
	 */
	private BuyType buyType;
	
	/**
	 * 日日盈产品
	 */
	private ProductDailyBean dailyProduct;
	
	/**
	 * 基金组合产品
	 */
	private ProductBean product;
	
	
	/**
	 * 创建海外基金
	 */
	private BuyCreateAbroadFundBean abroadFund;
	
	/**
	 * 设置我的投资组合
	 */
	private BuySetMyCombinationBean myCombination;
	
	
	/**
	 * 买入条件前置
	 */
	private BuyIsAdjustBean adjustBean;
	
	
	/**
	 * 默认充值参数获取
	 */
	private BuyGetRechargeUrlBean rechargeUrl;
	
	public BuyType getBuyType() {
		return buyType;
	}

	public void setBuyType(BuyType buyType) {
		this.buyType = buyType;
	}

	
	public void setProduct(ProductBean product) {
		this.product = product;
	}

	public void setDailyProduct(ProductDailyBean dailyProduct) {
		this.dailyProduct = dailyProduct;
	}

	public void setAbroadFund(BuyCreateAbroadFundBean abroadFund) {
		this.abroadFund = abroadFund;
	}

	public void setRechargeUrl(BuyGetRechargeUrlBean rechargeUrl) {
		this.rechargeUrl = rechargeUrl;
	}

	public void setAdjustBean(BuyIsAdjustBean adjustBean) {
		this.adjustBean = adjustBean;
	}

	
	public void setMyCombination(BuySetMyCombinationBean myCombination) {
		this.myCombination = myCombination;
	}

	public ProductDailyBean getDailyProduct() {
		return dailyProduct;
	}

	public ProductBean getProduct() {
		return product;
	}

	
	public BuyCreateAbroadFundBean getAbroadFund() {
		return abroadFund;
	}
	
	public BuySetMyCombinationBean getMyCombination() {
		return myCombination;
	}
	
	
	public BuyIsAdjustBean getAdjustBean() {
		return adjustBean;
	}

	public BuyGetRechargeUrlBean getRechargeUrl() {
		return rechargeUrl;
	}
}
