/*
 * Describes one P2P portfolio offering: its identity, type, rates, amount limits, sale state,
 * display texts and the lists of underlying products and purchase agreements. Fields have no
 * initial values, so unset strings and lists read as null. Two getters are the exception and fall
 * back to fixed Chinese labels when their field is null or empty. The constants give the values of
 * the type and isSoldOut fields, and nothing in this class checks the fields against them.
 */
package com.solvovia.itoumi.bean_v3.product;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;

import java.util.ArrayList;

public class P2PPortfolioBean extends Body {

	/**
	 * Type codes are strings, matching the String type field, so comparisons against it need
	 * equals rather than ==.
	 */
	public static final String TYPE_ZERO = "1";
	public static final String TYPE_DAILY = "2";
	public static final String TYPE_ZERO_DAILY = "3";
	//isSoldOut 是否售完 0 否 1 是
	public static final String SOLD_OUT_CAN_BUY = "0";
	public static final String SOLD_OUT_CANNOT_BUY = "1";

	private String name;
	private String type;
	private String id;
	private String voucherRate;
	private String runDays;
	private String sumAnnualRate;
	private String status;
	private String sumMinAmount;
	private String sumMaxAmount;
	/**
	 * Holds the underlying product beans of the portfolio and stays null until set, so check for
	 * null before iterating.
	 */
	private ArrayList<BuyRobotProductBean> p2PPortfolioDetailList;
	private String modelId;
	private String buyCount;
	private String isSoldOut;
	private String investTaginfo;
	private String investPeriod;
	private String content;
	private String groupDescription;
	private ArrayList<ProductAppendInfoBean> purchaseAgreementList;
	private String productDetailUrl;
	private String sumAnnualRateDes;
	private String selloutBtntxt;

	/**
	 * Falls back to the label "预期年化收益率" when the stored text is null or empty. Any non-empty text
	 * from the setter is returned instead.
	 */
	public String getSumAnnualRateDes() {
		return TextUtils.isEmpty(sumAnnualRateDes) ? "预期年化收益率" : sumAnnualRateDes;
	}

	public void setSumAnnualRateDes(String sumAnnualRateDes) {
		this.sumAnnualRateDes = sumAnnualRateDes;
	}

	/**
	 * Returns "已售罄" as the sold-out button text when none was set or the stored text is empty.
	 */
	public String getSelloutBtntxt() {
		return TextUtils.isEmpty(selloutBtntxt) ? "已售罄" : selloutBtntxt;
	}

	public void setSelloutBtntxt(String selloutBtntxt) {
		this.selloutBtntxt = selloutBtntxt;
	}

	public String getProductDetailUrl() {
		return productDetailUrl;
	}

	public void setProductDetailUrl(String productDetailUrl) {
		this.productDetailUrl = productDetailUrl;
	}

	/**
	 * An ordinary int field placed among the methods, so it defaults to 0, while the string fields
	 * default to null.
	 */
	private int showLevel;

	public ArrayList<ProductAppendInfoBean> getPurchaseAgreementList() {
		return purchaseAgreementList;
	}

	public void setPurchaseAgreementList(ArrayList<ProductAppendInfoBean> purchaseAgreementList) {
		this.purchaseAgreementList = purchaseAgreementList;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInvestPeriod() {
		return investPeriod;
	}

	public void setInvestPeriod(String investPeriod) {
		this.investPeriod = investPeriod;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public int getShowLevel() {
		return showLevel;
	}

	public void setShowLevel(int showLevel) {
		this.showLevel = showLevel;
	}

	/**
	 * Returns the raw value, to be compared with SOLD_OUT_CAN_BUY or SOLD_OUT_CANNOT_BUY. Expect
	 * null if the field was never set.
	 */
	public String getIsSoldOut() {
		return isSoldOut;
	}

	public void setIsSoldOut(String isSoldOut) {
		this.isSoldOut = isSoldOut;
	}

	public String getInvestTaginfo() {
		return investTaginfo;
	}

	public void setInvestTaginfo(String investTaginfo) {
		this.investTaginfo = investTaginfo;
	}

	public String getVoucherRate() {
		return voucherRate;
	}

	public void setVoucherRate(String voucherRate) {
		this.voucherRate = voucherRate;
	}

	public String getRunDays() {
		return runDays;
	}

	public void setRunDays(String runDays) {
		this.runDays = runDays;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSumAnnualRate() {
		return sumAnnualRate;
	}

	public void setSumAnnualRate(String sumAnnualRate) {
		this.sumAnnualRate = sumAnnualRate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSumMinAmount() {
		return sumMinAmount;
	}

	public void setSumMinAmount(String sumMinAmount) {
		this.sumMinAmount = sumMinAmount;
	}

	public String getSumMaxAmount() {
		return sumMaxAmount;
	}

	public void setSumMaxAmount(String sumMaxAmount) {
		this.sumMaxAmount = sumMaxAmount;
	}

	public ArrayList<BuyRobotProductBean> getP2PPortfolioDetailList() {
		return p2PPortfolioDetailList;
	}

	public void setP2PPortfolioDetailList(ArrayList<BuyRobotProductBean> p2PPortfolioDetailList) {
		this.p2PPortfolioDetailList = p2PPortfolioDetailList;
	}
}
