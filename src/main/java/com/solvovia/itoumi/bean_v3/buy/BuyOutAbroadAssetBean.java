/*
 * Carries the details for transferring out overseas assets: a counter fee, a message, an email and
 * an asset URL, each with a setter and a getter.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 转出境外资产
 */
public class BuyOutAbroadAssetBean extends Body {

	private static final long serialVersionUID = 1L;
	
	private String counterFee;
	private String outMessage;
	private String outEmail;
	private String outAssetUrl;
	
	
	/**
	 * A null or empty counter fee reads back as "0.00", and that default is stored, so only a
	 * setCounterFee call can change it afterwards.
	 */
	public String getCounterFee() {
		if(TextUtils.isEmpty(counterFee)){
			counterFee = "0.00";
		}
		return counterFee;
	}

	public String getOutAssetUrl() {
		return outAssetUrl;
	}

	public String getOutEmail() {
		return outEmail;
	}

	public String getOutMessage() {
		return outMessage;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setCounterFee(String counterFee) {
		this.counterFee = counterFee;
	}


	public void setOutAssetUrl(String outAssetUrl) {
		this.outAssetUrl = outAssetUrl;
	}


	public void setOutEmail(String outEmail) {
		this.outEmail = outEmail;
	}


	public void setOutMessage(String outMessage) {
		this.outMessage = outMessage;
	}
	
}
