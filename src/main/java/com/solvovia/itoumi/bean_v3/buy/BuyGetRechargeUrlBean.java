/*
 * Describes the result of requesting a recharge payment link as a Body subtype: status, title,
 * description, combination and auto-switch flags, the link itself and a model id. All seven fields
 * have getters, but only rechargeUrl and title have setters, so within this class the other five
 * can only be read.
 */
package com.solvovia.itoumi.bean_v3.buy;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 获取充值支付链接
 */
public class BuyGetRechargeUrlBean extends Body {

	private static final long serialVersionUID = 1L;
	
	private String status;//是否成功
	private String title;
	private String describe;
	private String isSetCombination;//是否已经设置组合
	private String isAuto;//如果已开启，开关的状态 true，已开启，false.未开启
	private String rechargeUrl;//充值链接
	private String modelId;
	
	
	public String getDescribe() {
		return describe;
	}

	public String getIsAuto() {
		return isAuto;
	}

	public String getIsSetCombination() {
		return isSetCombination;
	}

	public String getModelId() {
		return modelId;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}


	public void setRechargeUrl(String rechargeUrl) {
		this.rechargeUrl = rechargeUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
