/*
 * Carries a model id and a list of NewHistoryProfitVoBean rate entries as a Body subtype; the
 * setters store values as given, and the getters return them unchanged, with the list kept by
 * reference.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

public class QueryRateOfPriceBean extends cn.com.prinoto.model.bean.base.Body {

	private String modelId;
	private ArrayList<NewHistoryProfitVoBean> rateList;
	public String getModelId() {
		return modelId;
	}
	public ArrayList<NewHistoryProfitVoBean> getRateList() {
		return rateList;
	}
	@Override
	public Body praseJsonObj(String json) {
		return null;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setRateList(ArrayList<NewHistoryProfitVoBean> rateList) {
		this.rateList = rateList;
	}
	
}
