/*
 * Carries a smart-portfolio business order's product name, payment amount, order number and
 * creation time, each with a setter and a getter.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 查询智能组合详情
 */
public class BuyRobotBizOrderBean extends Body {

	private static final long serialVersionUID = 1L;
	private String productName;
	private String payAmount;
	private String bizorderNo;
	private String createtime;
	
	
	public String getBizorderNo() {
		return bizorderNo;
	}

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * A null or empty payment amount becomes "0.00" and is stored in the field; the name, order
	 * number and time get no default.
	 */
	public String getPayAmount() {
		if(TextUtils.isEmpty(payAmount)){
			payAmount = "0.00";
		}
		return payAmount;
	}

	public String getProductName() {
		return productName;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setBizorderNo(String bizorderNo) {
		this.bizorderNo = bizorderNo;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

}
