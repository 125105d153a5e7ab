/*
 * Carries one daily product's detail for display and purchase: yield, amounts, sale and start
 * flags with their messages and button texts, share details, agreement descriptions and links,
 * redemption data and per-user purchase figures. All values are strings, and the lists hold
 * ProductAppendInfoBean entries or recommendation strings. Most getters return fields as set, but
 * the amount, yield and purchase-count getters replace null or "" with a default and write it
 * back, and getProdNo turns null or blank into "". Fields declared without an initializer start as
 * null rather than "".
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDailyBean implements Serializable {
	/**
	 * Kept fixed so that serialized instances still match this class after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String prodNo = "";
	private String prodName = "";
	private String yearIrr = "";
	/**
	 * This field and the next have no initializer, so they are null on a new instance, unlike the
	 * "" fields around them.
	 */
	private String addYearIrr;
	private String millionIrr;
	/**
	 * Each of these two flags pairs with a message, a button text and a short button text below;
	 * the bean stores all six independently and does nothing to keep them consistent.
	 */
	private String isSoldOut = "";
	private String isStartSell = "";
	private String isSoldOutMessage = "";
	private String isStartSellMessage = "";
	private String isSoldOutButtonStr = "";
	private String isStartSellButtonStr = "";
	private String isSoldOutButtonStrShort = "";
	private String isStartSellButtonStrShort = "";
	private String prodAmount = "";
	private String description = "";
	/**
	 * 优惠规则
	 */
	private String promoDesc = "";
	/**
	 * 基本资料
	 */
	private ArrayList<ProductAppendInfoBean> appendInfo = new ArrayList<ProductAppendInfoBean>();
	private String subProductCode = "";
	/**
	 * 顶层公告
	 */
	private String message = "";
	/**
	 * 顶层公告URL
	 */
	private String messageUrl = "";
	/**
	 * The key and value are stored as two separate strings, and nothing here ties one to the
	 * other.
	 */
	private String earningsInstructionsKey = "";
	private String earningsInstructionsValue = "";
	private ArrayList<String> recommand = new ArrayList<String>();
	private String prodType = "";
	private String isAvailable = "";
	private String isBuyValidationLimitMassage = "";
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareContent = "";
	private String shareImgUrl = "";
	/**
	 * Both limits read as "0.00" when unset through their getters, and the bean does not compare
	 * them with each other.
	 */
	private String minAmount = "";
	private String maxAmount = "";
	/**
	 * 用户最大可购金额
	 */
	private String userMaxAmount = "";
	/**
	 * 用户当日购买笔数
	 */
	private String todayBuyNumber = "";
	/**
	 * 用户已购买金额
	 */
	private String userBuyAmount = "";
	/**
	 * 推广图片地址
	 */
	private String promoUrl = "";
	/**
	 * 换款规则
	 */
	private String drewRule = "";
	/**
	 * 起息日期
	 */
	private String startDate = "";
	/**
	 * 协议列表项数据域
	 */
	private ArrayList<ProductAppendInfoBean> purchaseAgreement = new ArrayList<ProductAppendInfoBean>();
	/**
	 * 借款协议描述
	 */
	private String loanAgreementDesc = "";
	/**
	 * 借款协议URL
	 */
	private String loanAgreementUrl = "";
	/**
	 * 投资服务协议描述
	 */
	private String investmentServicesAgreementDesc = "";
	/**
	 * 投资服务协议URL
	 */
	private String investmentServicesAgreementUrl = "";
	/**
	 * 债权转让协议描述
	 */
	private String assignmentOfDebtAgreementDesc = "";
	/**
	 * 债权转让协议URL
	 */
	private String assignmentOfDebtAgreementUrl = "";
	/**
	 * 是否赎回
	 */
	private String isRedeem;
	/**
	 * 赎回最大金额
	 */
	private String maxRedeemAmount;
	/**
	 * 赎回最小金额
	 */
	private String minRedeemAmount;
	/**
	 * 当日赎回金额
	 */
	private String dayRedeemAmt;
	/**
	 * 赎回到账日
	 */
	private String redeemArriveDate;
	/**
	 * 日历历史收益
	 */
	private String calldate;
	
	/**
	 * Starts null, like the redemption fields above, because none of them has an initializer.
	 */
	private String limitAmount;
	/**
	 *月月盈 状态 申购中/待申购
	 */
	private String prodStatus;
	
	/**
	 * Both start null; getId returns null until setId is called, with no default such as getProdNo
	 * applies.
	 */
	private String id;
	
	private String isUpdate;
	
	

	/**
	 * Returns the stored list itself, so callers that add entries change this bean.
	 */
	public ArrayList<ProductAppendInfoBean> getAppendInfo() {
		return appendInfo;
	}

	public String getAssignmentOfDebtAgreementDesc() {
		return assignmentOfDebtAgreementDesc;
	}

	public String getAssignmentOfDebtAgreementUrl() {
		return assignmentOfDebtAgreementUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getDrewRule() {
		return drewRule;
	}

	public String getEarningsInstructionsKey() {
		return earningsInstructionsKey;
	}

	public String getEarningsInstructionsValue() {
		return earningsInstructionsValue;
	}

	/**
	 * Passes the field through as is, so a new instance returns null here.
	 */
	public String getId() {
		return id;
	}

	public String getInvestmentServicesAgreementDesc() {
		return investmentServicesAgreementDesc;
	}

	public String getInvestmentServicesAgreementUrl() {
		return investmentServicesAgreementUrl;
	}

	public String getIsAvailable() {
		return isAvailable;
	}

	public String getIsBuyValidationLimitMassage() {
		return isBuyValidationLimitMassage;
	}

	public String getIsSoldOut() {
		return isSoldOut;
	}

	public String getIsSoldOutButtonStr() {
		return isSoldOutButtonStr;
	}

	public String getIsSoldOutButtonStrShort() {
		return isSoldOutButtonStrShort;
	}

	public String getIsSoldOutMessage() {
		return isSoldOutMessage;
	}

	public String getIsStartSell() {
		return isStartSell;
	}

	public String getIsStartSellButtonStr() {
		return isStartSellButtonStr;
	}

	public String getIsStartSellButtonStrShort() {
		return isStartSellButtonStrShort;
	}

	public String getIsStartSellMessage() {
		return isStartSellMessage;
	}

	public String getLoanAgreementDesc() {
		return loanAgreementDesc;
	}

	public String getLoanAgreementUrl() {
		return loanAgreementUrl;
	}

	/**
	 * Null or "" becomes "0.00" and is stored; a value of spaces only is not empty and is returned
	 * unchanged.
	 */
	public String getMaxAmount() {
		if (maxAmount == null || maxAmount.length() == 0) {
			maxAmount = "0.00";
		}
		return maxAmount;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageUrl() {
		return messageUrl;
	}

	/**
	 * Same write-back default as getMaxAmount: an unset minimum reads as "0.00".
	 */
	public String getMinAmount() {
		if (minAmount == null || minAmount.length() == 0) {
			minAmount = "0.00";
		}
		return minAmount;
	}

	/**
	 * After setProdAmount(null) this returns "0.00", and the field then holds "0.00".
	 */
	public String getProdAmount() {
		if (prodAmount == null || prodAmount.length() == 0) {
			prodAmount = "0.00";
		}
		return prodAmount;
	}

	public String getProdName() {
		return prodName;
	}

	/**
	 * The trim is used only for the test: null or "   " becomes "" and is stored, while " D1 "
	 * keeps its spaces.
	 */
	public String getProdNo() {
		if (prodNo == null || prodNo.trim().length() == 0) {
			prodNo = "";
		}
		return prodNo;
	}

	public String getProdType() {
		return prodType;
	}

	public String getPromoDesc() {
		return promoDesc;
	}

	public String getPromoUrl() {
		return promoUrl;
	}

	/**
	 * Returns the live agreement list; editing it changes the bean without any setter call.
	 */
	public ArrayList<ProductAppendInfoBean> getPurchaseAgreement() {
		return purchaseAgreement;
	}

	public ArrayList<String> getRecommand() {
		return recommand;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getSubProductCode() {
		return subProductCode;
	}

	/**
	 * Defaults to "1", not "0.00": new ProductDailyBean().getTodayBuyNumber() returns "1", and
	 * that value is stored back into the field.
	 */
	public String getTodayBuyNumber() {
		if (todayBuyNumber == null || todayBuyNumber.length() == 0) {
			todayBuyNumber = "1";
		}
		return todayBuyNumber;
	}

	/**
	 * An unset purchased amount reads as "0.00" and is written back.
	 */
	public String getUserBuyAmount() {
		if (userBuyAmount == null || userBuyAmount.length() == 0) {
			userBuyAmount = "0.00";
		}
		return userBuyAmount;
	}

	/**
	 * Null or "" becomes "0.00" and stays in the field after this call.
	 */
	public String getUserMaxAmount() {
		if (userMaxAmount == null || userMaxAmount.length() == 0) {
			userMaxAmount = "0.00";
		}
		return userMaxAmount;
	}

	/**
	 * Yield follows the amount rule: null or "" is replaced by "0.00" and stored.
	 */
	public String getYearIrr() {
		if (yearIrr == null || yearIrr.length() == 0) {
			yearIrr = "0.00";
		}
		return yearIrr;
	}

	public void setAppendInfo(ArrayList<ProductAppendInfoBean> appendInfo) {
		this.appendInfo = appendInfo;
	}

	public void setAssignmentOfDebtAgreementDesc(
			String assignmentOfDebtAgreementDesc) {
		this.assignmentOfDebtAgreementDesc = assignmentOfDebtAgreementDesc;
	}

	public void setAssignmentOfDebtAgreementUrl(
			String assignmentOfDebtAgreementUrl) {
		this.assignmentOfDebtAgreementUrl = assignmentOfDebtAgreementUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDrewRule(String drewRule) {
		this.drewRule = drewRule;
	}

	public void setEarningsInstructionsKey(String earningsInstructionsKey) {
		this.earningsInstructionsKey = earningsInstructionsKey;
	}

	public void setEarningsInstructionsValue(String earningsInstructionsValue) {
		this.earningsInstructionsValue = earningsInstructionsValue;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvestmentServicesAgreementDesc(
			String investmentServicesAgreementDesc) {
		this.investmentServicesAgreementDesc = investmentServicesAgreementDesc;
	}

	public void setInvestmentServicesAgreementUrl(
			String investmentServicesAgreementUrl) {
		this.investmentServicesAgreementUrl = investmentServicesAgreementUrl;
	}

	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}

	public void setIsBuyValidationLimitMassage(
			String isBuyValidationLimitMassage) {
		this.isBuyValidationLimitMassage = isBuyValidationLimitMassage;
	}

	public void setIsSoldOut(String isSoldOut) {
		this.isSoldOut = isSoldOut;
	}

	public void setIsSoldOutButtonStr(String isSoldOutButtonStr) {
		this.isSoldOutButtonStr = isSoldOutButtonStr;
	}

	public void setIsSoldOutButtonStrShort(String isSoldOutButtonStrShort) {
		this.isSoldOutButtonStrShort = isSoldOutButtonStrShort;
	}

	public void setIsSoldOutMessage(String isSoldOutMessage) {
		this.isSoldOutMessage = isSoldOutMessage;
	}

	public void setIsStartSell(String isStartSell) {
		this.isStartSell = isStartSell;
	}

	public void setIsStartSellButtonStr(String isStartSellButtonStr) {
		this.isStartSellButtonStr = isStartSellButtonStr;
	}

	public void setIsStartSellButtonStrShort(String isStartSellButtonStrShort) {
		this.isStartSellButtonStrShort = isStartSellButtonStrShort;
	}

	public void setIsStartSellMessage(String isStartSellMessage) {
		this.isStartSellMessage = isStartSellMessage;
	}

	public void setLoanAgreementDesc(String loanAgreementDesc) {
		this.loanAgreementDesc = loanAgreementDesc;
	}

	public void setLoanAgreementUrl(String loanAgreementUrl) {
		this.loanAgreementUrl = loanAgreementUrl;
	}

	/**
	 * Stores the value as given, null included; getMaxAmount supplies "0.00" on the next read.
	 */
	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageUrl(String messageUrl) {
		this.messageUrl = messageUrl;
	}

	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}

	public void setProdAmount(String prodAmount) {
		this.prodAmount = prodAmount;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	/**
	 * Stores the value untrimmed; only a blank value is reshaped, to "", when getProdNo reads it.
	 */
	public void setProdNo(String prodNo) {
		this.prodNo = prodNo;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	public void setPromoDesc(String promoDesc) {
		this.promoDesc = promoDesc;
	}

	public void setPromoUrl(String promoUrl) {
		this.promoUrl = promoUrl;
	}

	public void setPurchaseAgreement(
			ArrayList<ProductAppendInfoBean> purchaseAgreement) {
		this.purchaseAgreement = purchaseAgreement;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy.
	 */
	public void setRecommand(ArrayList<String> recommand) {
		this.recommand = recommand;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setSubProductCode(String subProductCode) {
		this.subProductCode = subProductCode;
	}

	/**
	 * Setting null or "" makes the next read return "1", while setting "0" returns "0", since only
	 * emptiness triggers the default.
	 */
	public void setTodayBuyNumber(String todayBuyNumber) {
		this.todayBuyNumber = todayBuyNumber;
	}

	public void setUserBuyAmount(String userBuyAmount) {
		this.userBuyAmount = userBuyAmount;
	}

	public void setUserMaxAmount(String userMaxAmount) {
		this.userMaxAmount = userMaxAmount;
	}

	/**
	 * Stored as given; an empty yield reads back as "0.00".
	 */
	public void setYearIrr(String yearIrr) {
		this.yearIrr = yearIrr;
	}

}
