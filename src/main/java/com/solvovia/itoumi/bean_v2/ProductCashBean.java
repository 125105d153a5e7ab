/*
 * Describes one cash product for listing and detail screens: identity, amounts, yield, term,
 * status and display text as strings, plus lists of ProductAppendInfoBean entries and
 * recommendation strings. Most getters return fields as set. The amount and yield getters turn
 * null or "" into "0.00", and the product id getter turns null or blank into "", writing the
 * default back to the field. Because of that write-back, reading such a field changes the bean,
 * and a later serialization carries the default instead of the empty value.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCashBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String prodNo = "";
	private String prodId = "";
	private String prodName = "";
	private String prodAmount = "";// 产品可投资金额（剩余可投）
	private String yearIrr = "";// 年化收益
	private String tremDay = "";// 产品期限
	private String tremDay2 = "";// 产品期限 自由利息
	private String prodStatus = "";// 产品状态
	private String signWord = "";// 标志词
	private String progress = "";// 购买进度
	private String trades = "";// 交易次数
	private String deadLine = "";// 下次关闭/关闭日期
	private String paymentAmount = "";// 最大可赎回金额
	private String remainAmount = "";// 剩余可投金额
	private String cashAbility = "";// 产品可赎回
	private String startAmount = "";// 起购金额
	private String freezePeriod = "";// 投资冻结期
	private String buttonStr = "";// 购买按钮显示的文字
	private String isBuyValidationLimitMassage = "";// T01投资份数验证是否达到上限
	private String prodType = "";// 产品类型
	private String description = "";
	private String closeDays = "";
	/**
	 * Starts empty; the getter exposes the live list and the setter swaps in the caller's list
	 * without copying.
	 */
	private ArrayList<String> recommand = new ArrayList<String>();
	private String promoDesc = "";// 活动规则
	/**
	 * 基本信息
	 */
	private ArrayList<ProductAppendInfoBean> cashInfo = new ArrayList<ProductAppendInfoBean>();
	/**
	 * 附加信息
	 */
	private ArrayList<ProductAppendInfoBean> appendInfo = new ArrayList<ProductAppendInfoBean>();
	/**
	 * 协议列表项数据域
	 */
	private ArrayList<ProductAppendInfoBean> purchaseAgreement = new ArrayList<ProductAppendInfoBean>();

	/**
	 * Like the other list getters here, this returns the stored list itself, so adding entries
	 * through it changes the bean.
	 */
	public ArrayList<ProductAppendInfoBean> getAppendInfo() {
		return appendInfo;
	}

	public String getButtonStr() {
		return buttonStr;
	}

	public String getCashAbility() {
		return cashAbility;
	}

	public ArrayList<ProductAppendInfoBean> getCashInfo() {
		return cashInfo;
	}

	public String getCloseDays() {
		return closeDays;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public String getDescription() {
		return description;
	}

	public String getFreezePeriod() {
		return freezePeriod;
	}

	public String getIsBuyValidationLimitMassage() {
		return isBuyValidationLimitMassage;
	}

	/**
	 * Null or "" becomes "0.00" and is stored, so the field stays non-empty after the first read
	 * until a setter changes it; a value of spaces only, such as " ", is not empty and comes back
	 * unchanged.
	 */
	public String getPaymentAmount() {
		if (paymentAmount == null || paymentAmount.length() == 0) {
			paymentAmount = "0.00";
		}
		return paymentAmount;
	}

	/**
	 * Same null-or-empty rule as getPaymentAmount; for example, after setProdAmount("") this
	 * returns "0.00".
	 */
	public String getProdAmount() {
		if (prodAmount == null || prodAmount.length() == 0) {
			prodAmount = "0.00";
		}
		return prodAmount;
	}

	/**
	 * The trim is used only for the test: null, "" or "   " all become "" and are stored, while a
	 * value with content such as " P1 " is returned with its spaces kept.
	 */
	public String getProdId() {
		if (prodId == null || prodId.trim().length() == 0) {
			prodId = "";
		}
		return prodId;
	}

	public String getProdName() {
		return prodName;
	}

	public String getProdNo() {
		return prodNo;
	}

	public String getProdStatus() {
		return prodStatus;
	}

	public String getProdType() {
		return prodType;
	}

	public String getProgress() {
		return progress;
	}

	public String getPromoDesc() {
		return promoDesc;
	}

	public ArrayList<ProductAppendInfoBean> getPurchaseAgreement() {
		return purchaseAgreement;
	}

	public ArrayList<String> getRecommand() {
		return recommand;
	}

	/**
	 * Falls back to "0.00" on null or "", written back to the field like the other amount getters.
	 */
	public String getRemainAmount() {
		if (remainAmount == null || remainAmount.length() == 0) {
			remainAmount = "0.00";
		}
		return remainAmount;
	}

	public String getSignWord() {
		return signWord;
	}

	/**
	 * An unset start amount reads as "0.00" rather than "", by the same write-back rule.
	 */
	public String getStartAmount() {
		if (startAmount == null || startAmount.length() == 0) {
			startAmount = "0.00";
		}
		return startAmount;
	}

	public String getTrades() {
		return trades;
	}

	/**
	 * No default here, unlike the amount getters: after setTremDay(null) this returns null.
	 */
	public String getTremDay() {
		return tremDay;
	}

	public String getTremDay2() {
		return tremDay2;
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

	public void setButtonStr(String buttonStr) {
		this.buttonStr = buttonStr;
	}

	public void setCashAbility(String cashAbility) {
		this.cashAbility = cashAbility;
	}

	public void setCashInfo(ArrayList<ProductAppendInfoBean> cashInfo) {
		this.cashInfo = cashInfo;
	}

	public void setCloseDays(String closeDays) {
		this.closeDays = closeDays;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFreezePeriod(String freezePeriod) {
		this.freezePeriod = freezePeriod;
	}

	public void setIsBuyValidationLimitMassage(
			String isBuyValidationLimitMassage) {
		this.isBuyValidationLimitMassage = isBuyValidationLimitMassage;
	}

	/**
	 * Stores the value as given, null included; the getter supplies "0.00" on the next read.
	 */
	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setProdAmount(String prodAmount) {
		this.prodAmount = prodAmount;
	}

	/**
	 * Stores the value as given; a blank id reaches callers as "" through getProdId.
	 */
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setProdNo(String prodNo) {
		this.prodNo = prodNo;
	}

	public void setProdStatus(String prodStatus) {
		this.prodStatus = prodStatus;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setPromoDesc(String promoDesc) {
		this.promoDesc = promoDesc;
	}

	public void setPurchaseAgreement(
			ArrayList<ProductAppendInfoBean> purchaseAgreement) {
		this.purchaseAgreement = purchaseAgreement;
	}

	/**
	 * Keeps a reference to the caller's list, so later changes to that list show in this bean.
	 */
	public void setRecommand(ArrayList<String> recommand) {
		this.recommand = recommand;
	}

	public void setRemainAmount(String remainAmount) {
		this.remainAmount = remainAmount;
	}

	public void setSignWord(String signWord) {
		this.signWord = signWord;
	}

	public void setStartAmount(String startAmount) {
		this.startAmount = startAmount;
	}

	public void setTrades(String trades) {
		this.trades = trades;
	}

	public void setTremDay(String tremDay) {
		this.tremDay = tremDay;
	}

	public void setTremDay2(String tremDay2) {
		this.tremDay2 = tremDay2;
	}

	public void setYearIrr(String yearIrr) {
		this.yearIrr = yearIrr;
	}

}
