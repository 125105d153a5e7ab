/*
 * Carries a single string type code for cancelling a rebalance or only performing one, stored and
 * returned unchanged by its setter and getter.
 */
package com.solvovia.itoumi.bean_v3.buy;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 取消调仓、或者只做调仓
 */
public class BuyCancelAdjustBean extends Body {

	private static final long serialVersionUID = 1L;
	private String type;
	
	
	public String getType() {
		return type;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
