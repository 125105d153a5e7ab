/*
 * Holds the state of turning on automatic rebalancing for the user's fixed-rate portfolio as a
 * Body subtype. Only comName can be read back through a getter. The model id, investment status
 * and the first-time and auto flags are write-only here, stored as strings through their setters.
 */
package com.solvovia.itoumi.bean_v3.buy;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 设定我的定率组合自动调仓
 */
public class BuyAutoSetMyCombinationBean extends Body {

	private static final long serialVersionUID = 1L;
	private String modelId;//模型ID
	private String comName;//组件名
	private String assetsStatus;//用户投资状态
	private String isFirstTime;//是否首次进入定率开启自动调仓，true，是，false，否
	private String isAuto;//如果已开启，开关的状态 true，已开启，false.未开启
	
	
	public String getComName() {
		return comName;
	}


	@Override
	public Body praseJsonObj(String json) {
		return null;
	}


	public void setModelId(String modelId) {
		this.modelId = modelId;
	}


	public void setComName(String comName) {
		this.comName = comName;
	}


	public void setAssetsStatus(String assetsStatus) {
		this.assetsStatus = assetsStatus;
	}


	public void setIsFirstTime(String isFirstTime) {
		this.isFirstTime = isFirstTime;
	}


	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}
	
}
