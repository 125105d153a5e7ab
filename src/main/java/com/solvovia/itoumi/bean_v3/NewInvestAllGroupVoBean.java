/*
 * Describes one portfolio offered to the user, with its grades, rates, composition percentages,
 * descriptions and a list of NewInvestGroupVoBean holdings. Most getters return fields as stored,
 * but buyAmount, profitGrade and riskGrade read as "0" when null or empty. getProfitGradeToStar
 * turns profitGrade into a star count. DiscoverIndexBean_v1 holds lists of these as
 * rAPortfolioList.
 */
package com.solvovia.itoumi.bean_v3;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import java.util.List;

public class NewInvestAllGroupVoBean extends Body {
	
	private String id;		//自选组合的id
	private String name;	// 产品的名称
	private String icon_url;	//产品的图标
	private String riskGrade;	// 风险评级
	private String profitGrade;	// 产品的收益评级
	private String type;	// ”产品的类型，ETF or STOCK"
	private String recentRate;	// 给当前用户展示的近期的收益率	null代表无意义
	private String status;	// 产品的状态
	private String bondPercentage;	// ETF组合的成分中债券百分比，如果不是ETF组合，返回null
	private String sharePercentage; // ETF组合的成分中股票百分比，如果不是ETF组合，返回null
	private String otherPercentage; // ETF组合的成分中其他产品百分比，如果不是ETF组合，返回null
	private String modelId;	// ”模型编号""
	/**
	 * Rate and percentage fields are plain strings passed through unchanged; parse them before any
	 * arithmetic.
	 */
	private String annualHighRate;	// 近一年的收益率	null代表无意义
	private String annualLowRate;	// 近一年的收益率	null代表无意义
	private String description;	// 组合的描述
	private String groupDescription;	
	private String groupDescriptionTitle;	
	
	private String buyAmount;		
	
	/**
	 * Null until setPortfolioDetails is called; the getter returns this same list object.
	 */
	private List<NewInvestGroupVoBean> portfolioDetails;	// 基金和股票构成
	
	/**
	 * Ignores json and returns null; fields change only through the setters.
	 */
	@Override
	public Body praseJsonObj(String json) {
		
		return null;
	}

	public String getAnnualHighRate() {
		return annualHighRate;
	}

	public String getAnnualLowRate() {
		return annualLowRate;
	}

	public String getBondPercentage() {
		return bondPercentage;
	}

	/**
	 * TextUtils.isEmpty is true for null and "", so both read as "0"; any other text, even "abc",
	 * is returned unchanged.
	 */
	public String getBuyAmount()
	{
		return TextUtils.isEmpty(buyAmount)?"0":buyAmount;
	}

	public String getDescription() {
		return description;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public String getGroupDescriptionTitle() {
		return groupDescriptionTitle;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getId() {
		return id;
	}

	public String getModelId() {
		return modelId;
	}

	public String getName() {
		return name;
	}

	public String getOtherPercentage() {
		return otherPercentage;
	}

	public List<NewInvestGroupVoBean> getPortfolioDetails() {
		return portfolioDetails;
	}

	/**
	 * Same "0" fallback as getBuyAmount; getProfitGradeToStar reads the field directly but also
	 * gives 0 for an empty grade.
	 */
	public String getProfitGrade() {
		return TextUtils.isEmpty(profitGrade)?"0":profitGrade;
	}
	
	/**
	 * 将收益评级换算为星级，评级为空或小于1时返回0
	 */
	public Float getProfitGradeToStar()
	{
		// Maps grade g to (g - 1) / 2 + 1, so "1" gives 1, "3" gives 2, "4" gives 2.5 and "5"
		// gives 3. A non-empty grade that is not a number makes Float.parseFloat throw
		// NumberFormatException.
		if(!TextUtils.isEmpty(profitGrade)&&Float.parseFloat(profitGrade)>=1)
		{
			return (Float.parseFloat(profitGrade)-1f)/2f+1f;
		}
		else
		{
			return 0f;
		}
	}

	public String getRecentRate() {
		return recentRate;
	}

	/**
	 * Null or empty riskGrade reads as "0", as with profitGrade.
	 */
	public String getRiskGrade() {
		return TextUtils.isEmpty(riskGrade)?"0":riskGrade;
	}

	public String getSharePercentage() {
		return sharePercentage;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setAnnualHighRate(String annualHighRate) {
		this.annualHighRate = annualHighRate;
	}

	public void setAnnualLowRate(String annualLowRate) {
		this.annualLowRate = annualLowRate;
	}

	public void setBondPercentage(String bondPercentage) {
		this.bondPercentage = bondPercentage;
	}

	public void setBuyAmount(String buyAmount)
	{
		this.buyAmount = buyAmount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public void setGroupDescriptionTitle(String groupDescriptionTitle) {
		this.groupDescriptionTitle = groupDescriptionTitle;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOtherPercentage(String otherPercentage) {
		this.otherPercentage = otherPercentage;
	}

	public void setPortfolioDetails(List<NewInvestGroupVoBean> portfolioDetails) {
		this.portfolioDetails = portfolioDetails;
	}

	public void setProfitGrade(String profitGrade) {
		this.profitGrade = profitGrade;
	}

	public void setRecentRate(String recentRate) {
		this.recentRate = recentRate;
	}

	public void setRiskGrade(String riskGrade) {
		this.riskGrade = riskGrade;
	}

	public void setSharePercentage(String sharePercentage) {
		this.sharePercentage = sharePercentage;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
