/*
 * Holds one portfolio view, either recommended or the user's own, as a Body subtype. It has text
 * fields for titles, advice and risk warnings, string flags, and lists of tag strings, rate
 * points, history entries and asset groups. Every field is a plain property with a getter and a
 * setter that store and return values unchanged, with no defaults, validation or cross-field
 * checks, so an unset field reads back as null. Lists are kept by reference, so a list passed to a
 * setter and later changed by the caller shows those changes through the matching getter.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

public class RecommendGroupBean extends Body {
	
	/**
	 * These are two string codes for the genre field; nothing in this class compares genre against
	 * them, so any string can be stored there.
	 */
	public static final String GENRE_MY_COMP = "0";//我的组合
	public static final String GENRE_COMP = "1";//推荐组合
	
	
	private String recommendMessage;//推荐消息
	private String portfolioId;//组合ID
	/**
	 * This is held as a String rather than a boolean, so callers compare its text themselves; a
	 * null value means it was never set.
	 */
	private String updateInfos;//是否需要更新组合信息
	private String isEvaluated;//风险测评是否有效
	/**
	 * The tag strings are kept in the caller's list instance, and the accessors keep this field's
	 * spelling, getAssetLable and setAssetLable.
	 */
	private ArrayList<String> assetLable;//组合标签
	private String warningStr;//风险提示语
	/**
	 * This list of warning strings is kept apart from the single warningStr text, and this class
	 * does not link the two.
	 */
	private ArrayList<String> warningList;
	private String title;//标题
	private String adviceTitle;//投资建议标题
	private String adviceMessage;//投资建议消息
	private String adjustType ;//调仓状态
	private String profileName;
	private String investType;
	private String investAdvice;
	private String isAdjust;
	private String genre;
	private ArrayList<String> latest3YearsRateDateList;//最近3年日均收益率标签集合
	private ArrayList<NewHistoryProfitVoBean> latest3YearsRate;//最近3年日均收益率
	/**
	 * This list uses HistoryProfitVoBean, a different element type from the NewHistoryProfitVoBean
	 * entries in latest3YearsRate.
	 */
	private ArrayList<HistoryProfitVoBean> historyProfitList;
	private ArrayList<NewInvestAllGroupVoBean> rAPortfolioList;//大类资产配置
	private ArrayList<NewInvestGroupVoBean> investGroupList;
	
	public String getAdjustType() {
		return adjustType;
	}
	public String getIsEvaluated() {
		return isEvaluated;
	}
	public ArrayList<String> getWarningList() {
		return warningList;
	}
	public String getWarningStr() {
		return warningStr;
	}
	/**
	 * The accessor names keep the field's lower-case prefix, getrAPortfolioList and
	 * setrAPortfolioList, so any lookup of them by name must use this exact spelling.
	 */
	public ArrayList<NewInvestAllGroupVoBean> getrAPortfolioList() {
		return rAPortfolioList;
	}
	public ArrayList<String> getLatest3YearsRateDateList() {
		return latest3YearsRateDateList;
	}
	public ArrayList<String> getAssetLable() {
		return assetLable;
	}
	public String getIsAdjust() {
		return isAdjust;
	}
	public String getGenre() {
		return genre;
	}
	public ArrayList<NewHistoryProfitVoBean> getLatest3YearsRate() {
		return latest3YearsRate;
	}
	public String getRecommendMessage() {
		return recommendMessage;
	}
	public String getPortfolioId() {
		return portfolioId;
	}
	public String getProfileName() {
		return profileName;
	}
	public String getInvestType() {
		return investType;
	}
	public String getInvestAdvice() {
		return investAdvice;
	}
	public ArrayList<HistoryProfitVoBean> getHistoryProfitList() {
		return historyProfitList;
	}
	public ArrayList<NewInvestGroupVoBean> getInvestGroupList() {
		return investGroupList;
	}
	public String getUpdateInfos() {
		return updateInfos;
	}
	public String getTitle() {
		return title;
	}
	public String getAdviceTitle() {
		return adviceTitle;
	}
	public String getAdviceMessage() {
		return adviceMessage;
	}
	@Override
	public Body praseJsonObj(String json) {
		return null;
	}
	public void setAdjustType(String adjustType) {
		this.adjustType = adjustType;
	}
	public void setIsEvaluated(String isEvaluated) {
		this.isEvaluated = isEvaluated;
	}
	public void setWarningList(ArrayList<String> warningList) {
		this.warningList = warningList;
	}
	public void setWarningStr(String warningStr) {
		this.warningStr = warningStr;
	}
	public void setrAPortfolioList(
			ArrayList<NewInvestAllGroupVoBean> rAPortfolioList) {
		this.rAPortfolioList = rAPortfolioList;
	}
	public void setLatest3YearsRateDateList(
			ArrayList<String> latest3YearsRateDateList) {
		this.latest3YearsRateDateList = latest3YearsRateDateList;
	}
	public void setAssetLable(ArrayList<String> assetLable) {
		this.assetLable = assetLable;
	}
	public void setIsAdjust(String isAdjust) {
		this.isAdjust = isAdjust;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public void setLatest3YearsRate(
			ArrayList<NewHistoryProfitVoBean> latest3YearsRate) {
		this.latest3YearsRate = latest3YearsRate;
	}
	public void setRecommendMessage(String recommendMessage) {
		this.recommendMessage = recommendMessage;
	}
	public void setPortfolioId(String portfolioId) {
		this.portfolioId = portfolioId;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	public void setInvestType(String investType) {
		this.investType = investType;
	}
	public void setInvestAdvice(String investAdvice) {
		this.investAdvice = investAdvice;
	}
	public void setHistoryProfitList(ArrayList<HistoryProfitVoBean> historyProfitList) {
		this.historyProfitList = historyProfitList;
	}
	public void setInvestGroupList(ArrayList<NewInvestGroupVoBean> investGroupList) {
		this.investGroupList = investGroupList;
	}
	public void setUpdateInfos(String updateInfos) {
		this.updateInfos = updateInfos;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAdviceTitle(String adviceTitle) {
		this.adviceTitle = adviceTitle;
	}
	public void setAdviceMessage(String adviceMessage) {
		this.adviceMessage = adviceMessage;
	}
	
}
