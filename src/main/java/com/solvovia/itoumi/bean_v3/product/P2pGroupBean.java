/*
 * Groups a model id and a portfolio id with the list of P2P portfolio beans that belong to them,
 * through plain accessors. No field is given a starting value, so the list reads as null until
 * setP2PPortfolioList runs.
 */
package com.solvovia.itoumi.bean_v3.product;

import cn.com.prinoto.model.bean.base.Body;

import java.util.List;

public class P2pGroupBean extends Body {

	private String modelId;
	private String portfolioId;
	private List<P2PPortfolioBean> p2PPortfolioList;

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getPortfolioId() {
		return portfolioId;
	}

	public void setPortfolioId(String portfolioId) {
		this.portfolioId = portfolioId;
	}

	public List<P2PPortfolioBean> getP2PPortfolioList() {
		return p2PPortfolioList;
	}

	public void setP2PPortfolioList(List<P2PPortfolioBean> p2PPortfolioList) {
		this.p2PPortfolioList = p2PPortfolioList;
	}
}
