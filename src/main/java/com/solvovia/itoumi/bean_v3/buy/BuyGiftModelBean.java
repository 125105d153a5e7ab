/*
 * Describes one gift applied to an order, held as type, check code and value strings.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

public class BuyGiftModelBean extends Body {

	private static final long serialVersionUID = 1L;
	private String giftType;
	private String giftCheckCode;
	private String giftValue;
	
	
	public String getGiftCheckCode() {
		return giftCheckCode;
	}


	public String getGiftType() {
		return giftType;
	}


	/**
	 * A null or empty gift value is replaced by "0", not the "0.00" that the amount getters use,
	 * and that default is saved in the field.
	 */
	public String getGiftValue() {
		if(TextUtils.isEmpty(giftValue)){
			giftValue = "0";
		}
		return giftValue;
	}


	@Override
	public Body praseJsonObj(String json) {
		return null;
	}


	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}


	public void setGiftCheckCode(String giftCheckCode) {
		this.giftCheckCode = giftCheckCode;
	}


	public void setGiftValue(String giftValue) {
		this.giftValue = giftValue;
	}
	
}
