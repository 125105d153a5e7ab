/*
 * Holds rebalancing advice as a Body subtype: type, fee, position amount, balance, combination id,
 * advice title and message, and a list of asset-group entries. The holding amount and adjust type
 * can only be set here, while all the other fields can only be read.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v3.NewInvestAllGroupVoBean;

import java.util.ArrayList;

/**
 * 调仓建议
 */
public class BuyManualAdjustBean extends Body {

	private static final long serialVersionUID = 1L;
	
	private String type;
	private String fee;
	private String positionAmount;
	private String banlance;
	private String holdAmount;//持有份额
	private String combId;
	private String adjustType;//调仓状态
	private String adviceMessage;//投资建议消息
	private String adviceTitle;//投资建议标题
	private ArrayList<NewInvestAllGroupVoBean> portfolioList;//组合信息
	
	public String getAdviceMessage() {
		return adviceMessage;
	}

	public String getAdviceTitle() {
		return adviceTitle;
	}

	/**
	 * Balance, fee and position amount share one rule: null or empty becomes "0.00", which is
	 * written back to the field on first read. The advice texts, combId, type and portfolioList
	 * have no default and may read back null.
	 */
	public String getBanlance() {
		if(TextUtils.isEmpty(banlance)){
			banlance = "0.00";
		}
		return banlance;
	}

	public String getCombId() {
		return combId;
	}

	public String getFee() {
		if(TextUtils.isEmpty(fee)){
			fee = "0.00";
		}
		return fee;
	}

	public ArrayList<NewInvestAllGroupVoBean> getPortfolioList() {
		return portfolioList;
	}

	public String getPositionAmount() {
		if(TextUtils.isEmpty(positionAmount)){
			positionAmount = "0.00";
		}
		return positionAmount;
	}

	public String getType() {
		return type;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setHoldAmount(String holdAmount) {
		this.holdAmount = holdAmount;
	}

	public void setAdjustType(String adjustType) {
		this.adjustType = adjustType;
	}

}
