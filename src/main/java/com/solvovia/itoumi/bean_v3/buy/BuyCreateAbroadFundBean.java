/*
 * Carries the fields for creating an overseas fund order as a Body subtype. The user id, order
 * type, action type and combination id have setters only. The order status has only a getter and
 * no default.
 */
package com.solvovia.itoumi.bean_v3.buy;

import cn.com.prinoto.model.bean.base.Body;

public class BuyCreateAbroadFundBean extends Body {

	private static final long serialVersionUID = 1L;
	
	private String userId;
	private String orderType;
	private String actionType;
	private String combId;
	private String orderStatus;
	
	
	public String getOrderStatus() {
		return orderStatus;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setCombId(String combId) {
		this.combId = combId;
	}
	
}
