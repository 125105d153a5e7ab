/*
 * Carries the decision made on entering a portfolio's details: a type code with its sign value and
 * combination id, plus fee, balance, position amount and text. Only type and sign have setters.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 进入组合详情是否直接进入调仓或者跳转到提现或者进入充值
 */
public class BuyIsAdjustBean extends Body {

	private static final long serialVersionUID = 1L;
	
	private String type;
	private String sign;//去提现的值还是调仓的值，或者去充值金额值
	private String combId;//去充值值得组合ID
	private String fee;
	private String banlance;
	private String positionAmount;
	private String text;
	
	
	/**
	 * A null or empty balance, fee or position amount reads back as "0.00", which is also stored
	 * in the field; type, sign, combId and text get no default.
	 */
	public String getBanlance() {
		if(TextUtils.isEmpty(banlance)){
			banlance = "0.00";
		}
		return banlance;
	}

	public String getCombId() {
		return combId;
	}

	public String getFee() {
		if(TextUtils.isEmpty(fee)){
			fee = "0.00";
		}
		return fee;
	}

	public String getPositionAmount() {
		if(TextUtils.isEmpty(positionAmount)){
			positionAmount = "0.00";
		}
		return positionAmount;
	}

	public String getSign() {
		return sign;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setType(String type) {
		this.type = type;
	}

}
