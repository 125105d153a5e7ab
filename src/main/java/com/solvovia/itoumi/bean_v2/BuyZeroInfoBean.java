/*
 * Gathers order, product, rate, amount and account strings for one purchase, along with bank card,
 * append-info, product, order and gift lists and a set of req_ values. The overriding praseJsonObj
 * fills only three fields from a JSON string; everything else is set by callers through setters.
 * Many string getters turn a null or blank value into a default such as "0" or "0.00" and write it
 * back, so reading a bean can change its fields.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v3.buy.BuyGiftModelBean;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotBizOrderBean;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyZeroInfoBean extends Body implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean isPayVirtual = false;
	private String bizOrderNo = "";
	/**
	 * orderNo, id, tiyanjin and tyjUrl have no initializer, unlike the neighbouring fields that
	 * start as empty strings. They stay null until set, and their getters return null in that
	 * case.
	 */
	private String orderNo;
	private String subProductCode = "";
	private String subProductName = "";
	private String descriptionName = "";
	private String annualRate = "";
	private String prospectiveAmount = "";
	private String calldate = "";
	private String redemptionTerms = "";//到期天数
	private String capital = "";
	private String paymentAmount = "";//实际支付
	private String isFloatAnnualRate = "";
	private String publishTime = "";
	private String result = "";
	private String prodType = "";
	/**
	 * Both lists start empty, not null, so they can be iterated at once. Their setters accept any
	 * list, including null, which then replaces the empty one.
	 */
	private ArrayList<BankCardBean> bankInfoList = new ArrayList<BankCardBean>();
	private String voucherValue = "";
	private String type = "";
	private String valueday = "";
	private String totalAssets = "";
	private String accruedIncome = "";
	private String annualRevenue = "";
	private String dealDay = "";
	private String productStatus = "";
	private ArrayList<ProductAppendInfoBean> appendInfoList = new ArrayList<ProductAppendInfoBean>();
	private String salesTerminals = "";
	private String id;
	private String status = "";
	private String voucherAmount = "";
	private String tiyanjin;
	private String tyjUrl;
	
	/**
	 * prodList and orderList start null and are filled only by their setters, so reading them
	 * before that yields null.
	 */
	private ArrayList<BuyRobotProductBean> prodList;
	private ArrayList<BuyRobotBizOrderBean> orderList;
	
	public String getAccruedIncome() {
		// Because of trim(), a whitespace-only value like "  " also becomes "0". Defaults differ
		// by field: accruedIncome, totalAssets and voucherAmount fall back to "0", while
		// annualRate, annualRevenue, paymentAmount, prospectiveAmount and capital fall back to
		// "0.00".
		if (accruedIncome == null || accruedIncome.trim().length() == 0) {
			accruedIncome = "0";
		}
		return accruedIncome;
	}
	public String getAnnualRate() {
		if (annualRate == null || annualRate.trim().length() == 0) {
			annualRate = "0.00";
		}
		return annualRate;
	}
	public String getAnnualRevenue() {
		if (annualRevenue == null || annualRevenue.trim().length() == 0) {
			annualRevenue = "0.00";
		}
		return annualRevenue;
	}
	public ArrayList<ProductAppendInfoBean> getAppendInfoList() {
		return appendInfoList;
	}
	public ArrayList<BankCardBean> getBankInfoList() {
		return bankInfoList;
	}
	public String getBizOrderNo() {
		return bizOrderNo;
	}
	public String getCallDate() {
		return calldate;
	}
	public String getCapital() {
		// capital checks length() without trim(). A value of "  " is therefore returned unchanged
		// here, while the trimmed getters would replace it.
		if (capital == null || capital.length() == 0) {
			capital = "0.00";
		}
		return capital;
	}
	public String getDealDay() {
		// Only null is really changed: TextUtils.isEmpty is also true for "", and assigning "" to
		// "" keeps the same value. This getter therefore never returns null.
		if (TextUtils.isEmpty(dealDay)) {
			dealDay = "";
		}
		return dealDay;
	}
	public String getDescriptionName() {
		return descriptionName;
	}
	public String getId() {
		return id;
	}
	public String getIsFloatAnnualRate() {
		return isFloatAnnualRate;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getPaymentAmount() {
		// praseJsonObj fills paymentAmount from the "payAmount" key, so if that key holds "" this
		// getter reports "0.00".
		if (paymentAmount == null || paymentAmount.trim().length() == 0) {
			paymentAmount = "0.00";
		}
		return paymentAmount;
	}
	public String getProdType() {
		return prodType;
	}
	public String getProductStatus() {
		return productStatus;
	}
	public String getProspectiveAmount() {
		if (prospectiveAmount == null || prospectiveAmount.trim().length() == 0) {
			prospectiveAmount = "0.00";
		}
		return prospectiveAmount;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getRedemptionTerms() {
		return redemptionTerms;
	}
	public String getResult() {
		return result;
	}
	public String getSalesTerminals() {
		return salesTerminals;
	}
	public String getStatus() {
		return status;
	}
	public String getSubProductCode() {
		return subProductCode;
	}
	public String getSubProductName() {
		return subProductName;
	}
	public String getTiyanjin() {
		return tiyanjin;
	}
	public String getTotalAssets() {
		if (totalAssets == null || totalAssets.trim().length() == 0) {
			totalAssets = "0";
		}
		return totalAssets;
	}
	public String getTyjUrl() {
		return tyjUrl;
	}
	public String getType() {
		return type;
	}
	public String getValueday() {
		return valueday;
	}
	public String getVoucherAmount() {
		// Unlike getVoucherValue, this only checks for blank text and does not parse the number,
		// so "0.00" stays "0.00" here.
		if (voucherAmount == null || voucherAmount.trim().length() == 0) {
			voucherAmount = "0";
		}
		return voucherAmount;
	}
	public String getVoucherValue() {
		// Normalizes to "0" in three cases: null or blank input, text that Double.valueOf cannot
		// parse such as "abc" (the exception is caught), and any numeric zero such as "0.00". A
		// non-zero value like "5.50" is returned unchanged, keeping its original formatting.
		if (voucherValue != null && voucherValue.trim().length() != 0) {
			try {
				// The Double is unboxed to compare with the int 0, so "-0" also counts as zero and
				// becomes "0".
				if (0 == Double.valueOf(voucherValue)) {
					voucherValue = "0";
				}
			} catch (Exception e) {
				voucherValue = "0";
			}
		} else {
			voucherValue = "0";
		}
		return voucherValue;
	}
	public boolean isPayVirtual() {
		return isPayVirtual;
	} 
	/**
	 * Android's getString throws when a key is absent, so the first missing key ends parsing.
	 * Setters already called keep their new values and later ones are skipped. null is returned
	 * when parsing fails, so a partial parse is not mistaken for a full one.
	 */
	@Override
	public Body praseJsonObj(String jsonStr) {
		// Only the keys "bizorderNo", "payAmount" and "subProductName" are read. The JSON key
		// names differ from the field names bizOrderNo and paymentAmount, so renaming either side
		// must keep this mapping.
		try {
			JSONObject obj = new JSONObject(jsonStr) ;
			setBizOrderNo(obj.getString("bizorderNo")) ;
			setPaymentAmount(obj.getString("payAmount")) ;
			setSubProductName(obj.getString("subProductName")) ;
		} catch (Exception e) {
			// Malformed JSON also lands here, since the JSONObject constructor throws
			// JSONException before any setter runs.
			return null;
		}
		return this;
	}
	public void setAccruedIncome(String accruedIncome) {
		this.accruedIncome = accruedIncome;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public void setAnnualRevenue(String annualRevenue) {
		this.annualRevenue = annualRevenue;
	}
	public void setAppendInfoList(ArrayList<ProductAppendInfoBean> appendInfoList) {
		this.appendInfoList = appendInfoList;
	}
	public void setBankInfoList(ArrayList<BankCardBean> bankInfoList) {
		this.bankInfoList = bankInfoList;
	}
	public void setBizOrderNo(String bizOrderNo) {
		this.bizOrderNo = bizOrderNo;
	}
	public void setCallDate(String calldate) {
		this.calldate = calldate;
	}
	public void setCapital(String capital) {
		this.capital = capital;
	}
	public void setDealDay(String dealDay) {
		this.dealDay = dealDay;
	}
	public void setDescriptionName(String descriptionName) {
		this.descriptionName = descriptionName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsFloatAnnualRate(String isFloatAnnualRate) {
		this.isFloatAnnualRate = isFloatAnnualRate;
	}
	public void setIsPayVirtual(boolean isPayVirtual) {
		this.isPayVirtual = isPayVirtual;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public void setProdType(String prodType) {
		this.prodType = prodType;
	}
	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}
	public void setProspectiveAmount(String prospectiveAmount) {
		this.prospectiveAmount = prospectiveAmount;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setRedemptionTerms(String redemptionTerms) {
		this.redemptionTerms = redemptionTerms;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setSalesTerminals(String salesTerminals) {
		this.salesTerminals = salesTerminals;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSubProductCode(String subProductCode) {
		this.subProductCode = subProductCode;
	}
	
	public void setSubProductName(String subProductName) {
		this.subProductName = subProductName;
	}
	public void setTiyanjin(String tiyanjin) {
		this.tiyanjin = tiyanjin;
	}
	public void setTotalAssets(String totalAssets) {
		this.totalAssets = totalAssets;
	}
	public void setTyjUrl(String tyjUrl) {
		this.tyjUrl = tyjUrl;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setValueday(String valueday) {
		this.valueday = valueday;
	}
	public void setVoucherAmount(String voucherAmount) {
		this.voucherAmount = voucherAmount;
	}
	public void setVoucherValue(String voucherValue) {
		this.voucherValue = voucherValue;
	}
	/**
	 * The req_ fields start null and are written only through their setters. req_giftModelList
	 * holds a raw JSONArray, while giftModelList further down holds BuyGiftModelBean objects and
	 * is set separately.
	 */
	private String req_subProductCode;//产品码
	private String req_subProductName;//产品名称
	private String req_channelCode;//渠道编号
	private String req_saleTerminal;//销售终端
	private String req_userId;//用户id
	private String req_source;//渠道
	private String req_isFloatAnnualRate;
	private String req_month;//购买期限
	private String req_amount;//购买金额
	private JSONArray req_giftModelList;//红包数组相关信息
	private String bizTicketAmountRatio;
	private String purchaseSuccessTyjShareUrl;//分享链接地址
	private String purchaseSuccessDesc;//购买成功的描述

	private ArrayList<BuyGiftModelBean> giftModelList;

	public String getBizTicketAmountRatio() {
		return bizTicketAmountRatio;
	}
	public ArrayList<BuyGiftModelBean> getGiftModelList() {
		return giftModelList;
	}

	public String getPurchaseSuccessDesc() {
		return purchaseSuccessDesc;
	}
	public String getPurchaseSuccessTyjShareUrl() {
		return purchaseSuccessTyjShareUrl;
	}
	public void setBizTicketAmountRatio(String bizTicketAmountRatio) {
		this.bizTicketAmountRatio = bizTicketAmountRatio;
	}
	public void setGiftModelList(ArrayList<BuyGiftModelBean> giftModelList) {
		this.giftModelList = giftModelList;
	}
	public void setPurchaseSuccessDesc(String purchaseSuccessDesc) {
		this.purchaseSuccessDesc = purchaseSuccessDesc;
	}
	public void setPurchaseSuccessTyjShareUrl(String purchaseSuccessTyjShareUrl) {
		this.purchaseSuccessTyjShareUrl = purchaseSuccessTyjShareUrl;
	}
	public void setReq_amount(String req_amount) {
		this.req_amount = req_amount;
	}
	public void setReq_channelCode(String req_channelCode) {
		this.req_channelCode = req_channelCode;
	}
	public void setReq_giftModelList(JSONArray req_giftModelList) {
		this.req_giftModelList = req_giftModelList;
	}
	public void setReq_isFloatAnnualRate(String req_isFloatAnnualRate) {
		this.req_isFloatAnnualRate = req_isFloatAnnualRate;
	}
	public void setReq_month(String req_month) {
		this.req_month = req_month;
	}
	public void setReq_saleTerminal(String req_saleTerminal) {
		this.req_saleTerminal = req_saleTerminal;
	}
	public void setReq_source(String req_source) {
		this.req_source = req_source;
	}
	public void setReq_subProductCode(String req_subProductCode) {
		this.req_subProductCode = req_subProductCode;
	}
	public void setReq_subProductName(String req_subProductName) {
		this.req_subProductName = req_subProductName;
	}
	public void setReq_userId(String req_userId) {
		this.req_userId = req_userId;
	}
	public ArrayList<BuyRobotProductBean> getProdList() {
		return prodList;
	}
	public void setProdList(ArrayList<BuyRobotProductBean> prodList) {
		this.prodList = prodList;
	}
	public ArrayList<BuyRobotBizOrderBean> getOrderList() {
		return orderList;
	}
	public void setOrderList(ArrayList<BuyRobotBizOrderBean> orderList) {
		this.orderList = orderList;
	}
	
}
