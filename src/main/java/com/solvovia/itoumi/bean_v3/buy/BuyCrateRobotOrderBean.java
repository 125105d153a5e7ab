/*
 * Holds the fields for creating a smart-portfolio order as a Body subtype, including user,
 * channel, voucher and product data. Only the after-discount amount and the order number have
 * getters, and both substitute a default when empty.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import java.util.List;

/**
 * 创建智能组合订单
 */
public class BuyCrateRobotOrderBean extends Body {

	private static final long serialVersionUID = 1L;
	private String id;
	private String userId;
	private String flag;
	private String saleTerminal;
	private String userName;
	private String channelCode;
	private String source;
	private String voucherRate;
	private String amountCount;
	private String afterFreeAmount;
	private String orderNo;
	private String pwd;
	
	/**
	 * Both lists start as null and stay so until their setters are called; the setters keep the
	 * caller's list instance.
	 */
	private List<BuyGiftModelBean> giftModelList = null;
	private List<BuyRobotProductBean> prodList = null;
	
	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either becomes "0.00", which is
	 * written back to the field before returning; a later setter call can replace it.
	 */
	public String getAfterFreeAmount() {
		if(TextUtils.isEmpty(afterFreeAmount)){
			afterFreeAmount = "0.00";
		}
		return afterFreeAmount;
	}

	/**
	 * This follows the same pattern as getAfterFreeAmount but with the default "0", so an unset
	 * order number reads back as "0" from then on.
	 */
	public String getOrderNo() {
		if(TextUtils.isEmpty(orderNo)){
			orderNo = "0";
		}
		return orderNo;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setSaleTerminal(String saleTerminal) {
		this.saleTerminal = saleTerminal;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setVoucherRate(String voucherRate) {
		this.voucherRate = voucherRate;
	}

	public void setAmountCount(String amountCount) {
		this.amountCount = amountCount;
	}

	public void setGiftModelList(List<BuyGiftModelBean> giftModelList) {
		this.giftModelList = giftModelList;
	}

	public void setProdList(List<BuyRobotProductBean> prodList) {
		this.prodList = prodList;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
}
