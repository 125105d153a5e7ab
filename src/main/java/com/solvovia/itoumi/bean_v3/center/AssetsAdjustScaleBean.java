/*
 * Carries the inputs of a position adjustment as strings plus a list of fund beans: the user, the
 * action and order type, an amount and the funds involved. Fields start as empty strings and an
 * empty list, so getters return non-null values until a setter stores null.
 */
package com.solvovia.itoumi.bean_v3.center;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v3.ProductFundInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化持仓，计算减仓金额
 */

public class AssetsAdjustScaleBean extends Body {

	private String userId = "";
    private String actionType = "";
    private List<ProductFundInfoBean> productList = new ArrayList<>();
    /**
     * The amount is kept as text, and nothing in this class checks that it is numeric.
     */
    private String amount = "";
    private String orderType = "";

	public String getActionType() {
		return actionType;
	}

	public String getAmount() {
		return amount;
	}

	public String getOrderType() {
		return orderType;
	}

	public List<ProductFundInfoBean> getProductList() {
		return productList;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setProductList(List<ProductFundInfoBean> productList) {
		this.productList = productList;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
