/*
 * Carries the answer for going to a rebalance or querying its information: a type code, a
 * rebalance message and a combination id, each stored by its setter and returned unchanged by its
 * getter with no defaults.
 */
package com.solvovia.itoumi.bean_v3.buy;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 去调仓、或者查询信息
 */
public class BuyGotoAdjustBean extends Body {

	private static final long serialVersionUID = 1L;
	private String type;
	private String adjustMessage;
	private String combId;
	
	
	public String getAdjustMessage() {
		return adjustMessage;
	}


	public String getCombId() {
		return combId;
	}


	public String getType() {
		return type;
	}


	@Override
	public Body praseJsonObj(String json) {
		return null;
	}


	public void setAdjustMessage(String adjustMessage) {
		this.adjustMessage = adjustMessage;
	}


	public void setCombId(String combId) {
		this.combId = combId;
	}


	public void setType(String type) {
		this.type = type;
	}

}
