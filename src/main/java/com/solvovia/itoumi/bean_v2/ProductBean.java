/*
 * Serializable model of one financial product: rates, term days, sale state and button texts,
 * share data, cash-back and promotion data, purchase limits, and nested daily-plan, cash and
 * robot-product data. Most string fields start empty, and several getters turn a null or empty
 * value into a default and write it back, so the first read changes the stored state and later
 * serialization carries the default. Lists are returned and replaced by reference; prodList alone
 * has no initial value and stays null until setProdList is called.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductBean implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * There is no initializer, so getId returns null until setId is called, unlike the string fields
   * that start as "".
   */
  private String id;

  /********************************* 产品信息 *********************************/
  /**
   * 产品类型
   */
  private String prodType = "";
  /**
   * 产品名称
   */
  private String subProductName = "";
  /**
   * 年化利率/预期年化利率
   */
  private String annualRate = "";
  /**
   * 可兑换期
   */
  private String isRealizable = "";
  /**
   * 期限描述
   */
  private String daysDesc = "";
  /**
   * 存续期
   */
  private String runDays = "";
  /**
   * 封闭期
   */
  private String closeDays = "";
  /**
   * 产品编号
   */
  private String subProductCode = "";
  /**
   * 调度批次
   */
  private String calldate = "";
  /**
   * 是否可购买
   */
  private String isSoldOut = "";
  /**
   * 是否已经开售
   */
  private String isStartSell = "";
  /**
   * 售卖日期文案描述
   */
  private String isSoldOutMessage = "";
  /**
   * 发售日期文案描述
   */
  private String isStartSellMessage = "";
  /**
   * 立即购买按钮提示文字
   */
  private String isSoldOutButtonStr = "";
  /**
   * 发售按钮提示文字
   */
  private String isStartSellButtonStr = "";
  /**
   * 立即购买按钮提示文字-简
   */
  private String isSoldOutButtonStrShort = "";
  /**
   * 发售按钮提示文字-简
   */
  private String isStartSellButtonStrShort = "";
  /**
   * 描述名称
   */
  private String descriptionName = "";
  /**
   * 促销描述
   */
  private String promoDesc = "";
  /**
   * 补充信息的集合
   */
  private ArrayList<ProductAppendInfoBean> appendInfo = new ArrayList<>();

  /**************** 天天计划信息 *****************/
  private ProductDailyBean dailyInfoBean = new ProductDailyBean();
  /**
   * 理财列表的提示信息
   */
  private String message = "";

  private String messageUrl = "";
  /**
   * 体验金
   */
  private String tiyanjin = "";
  /**
   * 体验金的btn消息
   */
  private String discount = "";
  /**
   * 体验金体验券活动详情的超链接
   */
  private String tyjUrl = "";
  /**
   * 收益说明的版本控制key
   */
  private String earningsInstructionsKey = "";
  /**
   * 收益说明的版本控制文字描述
   */
  private String earningsInstructionsValue = "";
  /**
   * Starts as an empty list; getRecommand returns this list itself, so a caller that adds to it
   * changes the bean.
   */
  private ArrayList<String> recommand = new ArrayList<String>();

  /****************************** 现金信息 *********************************/
  private ProductCashBean cashInfoBean = new ProductCashBean();
  /**
   * 基础利率
   */
  private String baseAnnualRate = "";
  /**
   * Starts as "" and has no getter fallback, so setIsAvailable(null) makes getIsAvailable return
   * null.
   */
  private String isAvailable = "";

  public String getIsAvailable() {
    return isAvailable;
  }

  public void setIsAvailable(String isAvailable) {
    this.isAvailable = isAvailable;
  }

  /**
   * The field these accessors use is declared below them, which Java allows because field order
   * does not affect access from methods.
   */
  public String getIsBuyValidationLimitMassage() {
    return isBuyValidationLimitMassage;
  }

  public void setIsBuyValidationLimitMassage(String isBuyValidationLimitMassage) {
    this.isBuyValidationLimitMassage = isBuyValidationLimitMassage;
  }

  /**
   * 购买前验证提示消息
   */
  private String isBuyValidationLimitMassage = "";

  public String getCashBackDesc() {
    return cashBackDesc;
  }

  public ArrayList<CashBackBean> getCashBackList() {
    return cashBackList;
  }

  /**
   * Replaces the list reference; null is stored as given, and getCashBackList then returns null.
   */
  public void setCashBackList(ArrayList<CashBackBean> cashBackList) {
    this.cashBackList = cashBackList;
  }

  public void setCashBackDesc(String cashBackDesc) {
    this.cashBackDesc = cashBackDesc;
  }

  /**
   * 是否展示现金返现
   */
  private String isCashBack = "";
  /**
   * 分享标题
   */
  private String shareTitle = "";
  /**
   * 分享内容
   */
  private String shareContent = "";
  /**
   * 分享链接
   */
  private String shareUrl = "";
  /**
   * 分享图片路径
   */
  private String shareImgUrl = "";
  /**
   * 已售金额
   */
  private String sellAmount = "";
  /**
   * 兑换信息描述
   */
  private String realizedDesc = "";
  /**
   * 兑换信息URL
   */
  private String realizedURL = "";
  /**
   * 返现产品的描述
   */
  private String cashBackDesc = "";
  /**
   * 返现产品的促销列表
   */
  private ArrayList<CashBackBean> cashBackList = new ArrayList<CashBackBean>();
  /**
   * 促销页面链接地址
   */
  private String promoUrl = "";
  private String valueday = "";
  /**
   * 最小购买金额
   */
  private String minAmount = "";
  /**
   * 最大购买金额
   */
  private String maxAmount = "";
  /**
   * 最大可使用票据金额
   */
  private String ticketMaxAmount = "";

  private String bizTicketAmountRatio = "";

  /**
   * Null or whitespace-only text becomes "0" and is saved; other text is returned untrimmed, so "
   * 0.5 " keeps its spaces.
   */
  public String getBizTicketAmountRatio() {
    if (bizTicketAmountRatio == null || bizTicketAmountRatio.trim().length() == 0)
      bizTicketAmountRatio = "0";
    return bizTicketAmountRatio;
  }

  public void setBizTicketAmountRatio(String bizTicketAmountRatio) {
    this.bizTicketAmountRatio = bizTicketAmountRatio;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made by the caller show up in this
   * bean.
   */
  public ArrayList<ProductAppendInfoBean> getPurchaseAgreement() {
    return purchaseAgreement;
  }

  public void setPurchaseAgreement(ArrayList<ProductAppendInfoBean> purchaseAgreement) {
    this.purchaseAgreement = purchaseAgreement;
  }

  /**
   * 机器人产品列表
   */
  private ArrayList<BuyRobotProductBean> prodList;

  /**
   * Starts empty and holds ProductAppendInfoBean entries in a list kept apart from appendInfo.
   */
  private ArrayList<ProductAppendInfoBean> purchaseAgreement = new ArrayList<>();

  /**
   * Null or zero length gives "0.00", saved into the field; the text is not trimmed, so " " is
   * returned as it is. getBaseAnnualRate follows the same rule.
   */
  public String getAnnualRate() {
    if (annualRate == null || annualRate.length() == 0) {
      annualRate = "0.00";
    }
    return annualRate;
  }

  public ArrayList<ProductAppendInfoBean> getAppendInfo() {
    return appendInfo;
  }

  public String getBaseAnnualRate() {
    if (baseAnnualRate == null || baseAnnualRate.length() == 0) {
      baseAnnualRate = "0.00";
    }
    return baseAnnualRate;
  }

  public String getCalldate() {
    return calldate;
  }

  /**
   * Starts as a new ProductCashBean, so this is non-null unless setCashInfoBean(null) was called;
   * getDailyInfoBean behaves the same way with ProductDailyBean.
   */
  public ProductCashBean getCashInfoBean() {
    return cashInfoBean;
  }

  /**
   * TextUtils.isEmpty is true for null or zero length, so "" becomes "0" while " " is kept;
   * getRunDays uses the same check.
   */
  public String getCloseDays() {
    if (TextUtils.isEmpty(closeDays)) {
      closeDays = "0";
    }
    return closeDays;
  }

  public ProductDailyBean getDailyInfoBean() {
    return dailyInfoBean;
  }

  public String getDaysDesc() {
    return daysDesc;
  }

  public String getDescriptionName() {
    return descriptionName;
  }

  public String getDiscount() {
    return discount;
  }

  public String getEarningsInstructionsKey() {
    return earningsInstructionsKey;
  }

  public String getEarningsInstructionsValue() {
    return earningsInstructionsValue;
  }

  public String getId() {
    return id;
  }

  /**
   * Unlike the zero defaults elsewhere, a null or blank value becomes "1", stored back into the
   * field.
   */
  public String getIsCashBack() {
    if (isCashBack == null || isCashBack.trim().length() == 0) {
      isCashBack = "1";
    }
    return isCashBack;
  }

  public String getIsRealizable() {
    return isRealizable;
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

  /**
   * The blank check trims, so "  " becomes "0.00" here, unlike getAnnualRate; getMinAmount does
   * the same.
   */
  public String getMaxAmount() {
    if (maxAmount == null || maxAmount.trim().length() == 0)
      maxAmount = "0.00";
    return maxAmount;
  }

  public String getMessage() {
    return message;
  }

  public String getMessageUrl() {
    return messageUrl;
  }

  public String getMinAmount() {
    if (minAmount == null || minAmount.trim().length() == 0)
      minAmount = "0.00";
    return minAmount;
  }

  /**
   * Returns null until setProdList is called, since prodList has no initializer, so callers that
   * iterate it need a null check.
   */
  public ArrayList<BuyRobotProductBean> getProdList() {
    return prodList;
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

  public String getRealizedDesc() {
    return realizedDesc;
  }

  public String getRealizedURL() {
    return realizedURL;
  }

  public ArrayList<String> getRecommand() {
    return recommand;
  }

  public String getRunDays() {
    if (TextUtils.isEmpty(runDays)) {
      runDays = "0";
    }
    return runDays;
  }

  /**
   * Null or empty text becomes "1", not "0", and is stored; " " is returned unchanged because
   * there is no trim.
   */
  public String getSellAmount() {
    if (sellAmount == null || sellAmount.length() == 0) {
      sellAmount = "1";
    }
    return sellAmount;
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

  /**
   * A null or whitespace-only code is replaced with "" and stored, so this never returns null; a
   * code such as " A1 " keeps its spaces.
   */
  public String getSubProductCode() {
    if (subProductCode == null || subProductCode.trim().length() == 0) {
      subProductCode = "";
    }
    return subProductCode;
  }

  public String getSubProductName() {
    return subProductName;
  }

  /**
   * Null or blank becomes "-1" and is stored, a value distinct from the "0.00" amount defaults;
   * callers get "-1" both when nothing was set and when "-1" itself was set.
   */
  public String getTicketMaxAmount() {
    if (ticketMaxAmount == null || ticketMaxAmount.trim().length() == 0)
      ticketMaxAmount = "-1";
    return ticketMaxAmount;
  }

  /**
   * Null or empty becomes "0"; there is no trim, so whitespace passes through.
   */
  public String getTiyanjin() {
    if (tiyanjin == null || tiyanjin.length() == 0) {
      tiyanjin = "0";
    }
    return tiyanjin;
  }

  public String getTyjUrl() {
    return tyjUrl;
  }

  public String getValueday() {
    return valueday;
  }

  public void setAnnualRate(String annualRate) {
    this.annualRate = annualRate;
  }

  /**
   * Replaces the list reference; passing null makes getAppendInfo return null, since that getter
   * has no fallback.
   */
  public void setAppendInfo(ArrayList<ProductAppendInfoBean> appendInfo) {
    this.appendInfo = appendInfo;
  }

  public void setBaseAnnualRate(String baseAnnualRate) {
    this.baseAnnualRate = baseAnnualRate;
  }

  public void setCalldate(String calldate) {
    this.calldate = calldate;
  }

  public void setCashInfoBean(ProductCashBean cashInfoBean) {
    this.cashInfoBean = cashInfoBean;
  }

  public void setCloseDays(String closeDays) {
    this.closeDays = closeDays;
  }

  public void setDailyInfoBean(ProductDailyBean dailyInfoBean) {
    this.dailyInfoBean = dailyInfoBean;
  }

  public void setDaysDesc(String daysDesc) {
    this.daysDesc = daysDesc;
  }

  public void setDescriptionName(String descriptionName) {
    this.descriptionName = descriptionName;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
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

  /**
   * Storing "" or spaces does not hold: the next getIsCashBack call reads it as "1" and overwrites
   * the field.
   */
  public void setIsCashBack(String isCashBack) {
    this.isCashBack = isCashBack;
  }

  public void setIsRealizable(String isRealizable) {
    this.isRealizable = isRealizable;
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

  /**
   * Stores the text as given; the default is applied only when getMaxAmount later reads a null or
   * blank value.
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

  public void setProdList(ArrayList<BuyRobotProductBean> prodList) {
    this.prodList = prodList;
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

  public void setRealizedDesc(String realizedDesc) {
    this.realizedDesc = realizedDesc;
  }

  public void setRealizedURL(String realizedURL) {
    this.realizedURL = realizedURL;
  }

  public void setRecommand(ArrayList<String> recommand) {
    this.recommand = recommand;
  }

  public void setRunDays(String runDays) {
    this.runDays = runDays;
  }

  /**
   * setSellAmount(null) is accepted; the next getSellAmount call turns it into "1".
   */
  public void setSellAmount(String sellAmount) {
    this.sellAmount = sellAmount;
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

  /**
   * Stores the code untrimmed; only a null or whitespace-only value is later normalized to "" by
   * getSubProductCode.
   */
  public void setSubProductCode(String subProductCode) {
    this.subProductCode = subProductCode;
  }

  public void setSubProductName(String subProductName) {
    this.subProductName = subProductName;
  }

  public void setTicketMaxAmount(String ticketMaxAmount) {
    this.ticketMaxAmount = ticketMaxAmount;
  }

  public void setTiyanjin(String tiyanjin) {
    this.tiyanjin = tiyanjin;
  }

  public void setTyjUrl(String tyjUrl) {
    this.tyjUrl = tyjUrl;
  }

  /**
   * valueday has no getter fallback, so setValueday(null) makes getValueday return null.
   */
  public void setValueday(String valueday) {
    this.valueday = valueday;
  }
}
