/*
 * Holds a user's profile, account-opening state, risk-assessment result and bank card data, and
 * moves it between three forms: a server JSON string, a string map for a local table, and this
 * object. praseJsonObj reads the JSON key by key, getUserInfoTableFieldList writes a map keyed by
 * UserInfoColumns, and setUserInfoTableFieldList reads such a map back by literal key names. The
 * pay-card JSON travels as a raw string through setBankCardBeanList, which keeps the string for
 * storage and parses it into payBankCardBean. Some getters write a default back into their field,
 * so reading can change state.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;
import android.util.Log;

import cn.com.prinoto.model.bean.base.Body;

import com.google.gson.annotations.SerializedName;
import com.solvovia.itoumi.database.UserInfoColumns;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean extends Body {
	private static final long serialVersionUID = 1L;

	/**
	 * getIsEvaluated compares this with IS_TEST_YES, so only "01" counts as evaluated; the empty
	 * default and "02" read the same.
	 */
	private String isEvaluated = "";// 是否测评 01-true 02-false
	/**
	 * hasRobotAccount compares this with the AccountType codes; the string is stored as received,
	 * so codes outside those four are kept too.
	 */
	private String abroadStatus = "";// 0-未开户，1-开户中，2-已开户，3-开户失败
	private String isAuto = "";// 资金自动流转选择 01-开启 02-关闭
	private String modelId = "";// 默认推荐的预设组合id
	private String combOrderId = "";// modelId对应的组合id
	private String investName = "";// 风险测评结果
	private String iconUrlApp = "";// 风险图标地址
	private String description1 = "";// 投资风险等级文字
	private String description2 = "";// 等级描述

	/**
	 * Raw pay-card JSON as last passed to setBankCardBeanList; written to the table under the
	 * bankCardBean column and parsed again when loaded.
	 */
	private String BankCardBeanList = "";// 可用银行卡

	/**
	 * Pairs each account-opening state with its string code; toString returns that code, which is
	 * what hasRobotAccount compares with abroadStatus.
	 */
	public enum AccountType {

		APPLYING("1"), // 开户中

		HASACCOUNT("2"), // 已开户

		FAILCREATE("3"), // 开户失败

		UNHASACCOUNT("0"); // 未开户

		private String mCode;

		AccountType(String code) {
			mCode = code;
		}

		@Override
		public String toString() {
			return mCode;
		}
	}

	public static final String IS_TEST_YES = "01"; // 已测评
	public static final String IS_TEST_NO = "02"; // 未测评

	private String token = "";
	private String shareLink = "";
	/**
	 * Starts as "0" rather than empty, so a bean that was never filled still writes "0" to the
	 * status column.
	 */
	private String status = "0";
	private String userId = "";
	private String realName = "";
	private String birthday = "";
	private String gender = "";
	private String documentNo = "";
	private String mobile = "";
	/**
	 * Kept apart from shareLink: praseJsonObj stores the JSON key "sharelink" in shareLink, and
	 * this field changes only through its own setter.
	 */
	private String sharelink;
	/**
	 * Source of the table's bankAccountName, bankCode, bankHeadName, cardNo and paymentLimit
	 * columns; praseJsonObj and setUserInfoTableFieldList write into this instance in place, so it
	 * has to be non-null when they run.
	 */
	private BankCardBean_V1 bankCard = new BankCardBean_V1();

	/**
	 * Gson fills this from the JSON key payBankInfo; praseJsonObj goes through setBankCardBeanList
	 * instead, which swaps in a freshly parsed instance.
	 */
	@SerializedName("payBankInfo")
	private BankCardBean payBankCardBean = new BankCardBean();
	private String alertMessage = "";
	private String totalMoney = "";

	/**
	 * These top-level card fields start null and, within this class, serve as fallbacks that
	 * getPayBankCardBean copies into empty pay-card fields.
	 */
	private String accountNo;// 银行卡账号
	private String bankCardPhoneNo;// 银行卡绑定手机号
	private String bankCode;// 联行号
	private String bankName;// 银行名
	private String bankHeadName;
	private String cardNo;
	private String dayPaymentLimit;// 银行卡单日限额
	private String paymentLimit;// 银行卡单笔限额

	private String nickName;
	private String userName;

	private String lenderId;
	private String ecifId;
	private String hasCert;
	private String documentType;
	private String certTime;
	private String cardValidated;
	private String emailValidated;
	private String docValidateTime;
	private String emailValidateTime;
	private String cardValidateTime;
	private String email;
	private String lastLoginTime;
	private String password;
	private String createTime;

	private String allowsEditReturnCard = "";
	private String editReturnCardAlert = "";
	
	/**
	 * 是否开通过ROBOT账号
	 * @return 已开户时为true；开户中、未开户、开户失败或状态为空时为false
	 */
	public boolean hasRobotAccount(){
		String applying = AccountType.APPLYING.toString();
		String unHasAccount = AccountType.UNHASACCOUNT.toString();
		String failCreate = AccountType.FAILCREATE.toString();
		
		// The check excludes codes rather than matching "2", so any other non-empty value, such as
		// "9", also gives true; null and "" give false through TextUtils.isEmpty, and "0", "1" and
		// "3" give false by the equals checks.
		if(!applying.equals(abroadStatus) && !unHasAccount.equals(abroadStatus) && !failCreate.equals(abroadStatus) && (! TextUtils.isEmpty(abroadStatus))){
			return true;
		}
		return false;
	}
	
	public boolean getIsEvaluated(){
		// The constant is the receiver, so a null isEvaluated gives false instead of throwing.
		return IS_TEST_YES.equals(isEvaluated);
	}
	
	/**
	 * 数据库的表字段
	 * 
	 * @return
	 */
	public HashMap<String, String> getUserInfoTableFieldList() {
		// Values go through getters where they exist, so alertMessage is stored as "" instead of
		// null and an empty totalMoney as "0.00"; both getters also write that default back into
		// this bean.
		HashMap<String, String> userInfoTableFieldValueMap = new HashMap<String, String>();
		userInfoTableFieldValueMap.put(UserInfoColumns.alertMessage, getAlertMessage());
		// Saves the raw pay-card JSON rather than its parsed fields, so loading it back re-runs
		// the parse in setBankCardBeanList.
		userInfoTableFieldValueMap.put(UserInfoColumns.bankCardBean, getBankCardBeanList());//银行卡信息
		userInfoTableFieldValueMap.put(UserInfoColumns.birthday, getBirthday());
		userInfoTableFieldValueMap.put(UserInfoColumns.documentNo, getDocumentNo());
		userInfoTableFieldValueMap.put(UserInfoColumns.gender, getGender());
		userInfoTableFieldValueMap.put(UserInfoColumns.mobile, getMobile());
		userInfoTableFieldValueMap.put(UserInfoColumns.realName, getRealName());
		userInfoTableFieldValueMap.put(UserInfoColumns.shareLink, getShareLink());
		userInfoTableFieldValueMap.put(UserInfoColumns.status, getStatus());
		userInfoTableFieldValueMap.put(UserInfoColumns.token, getToken());
		userInfoTableFieldValueMap.put(UserInfoColumns.totalMoney, getTotalMoney());
		userInfoTableFieldValueMap.put(UserInfoColumns.userId, getUserId());
		// These card columns come from bankCard, not from payBankCardBean or the top-level
		// bankCode and bankName fields: the bankCode column holds the card's type number and
		// bankHeadName its bank name.
		userInfoTableFieldValueMap.put(UserInfoColumns.bankAccountName,getBankCard().getBankAccountName());
		userInfoTableFieldValueMap.put(UserInfoColumns.bankCode, getBankCard().getBankTypeNo());
		userInfoTableFieldValueMap.put(UserInfoColumns.bankHeadName, getBankCard().getBankName());
		userInfoTableFieldValueMap.put(UserInfoColumns.cardNo, getBankCard().getBankCardNo());
		userInfoTableFieldValueMap.put(UserInfoColumns.paymentLimit, getBankCard().getPaymentLimit());
		// The risk-profile fields are read directly, so a null set through their setters lands in
		// the map as null.
		userInfoTableFieldValueMap.put(UserInfoColumns.isEvaluated, isEvaluated);
		userInfoTableFieldValueMap.put(UserInfoColumns.abroadStatus, abroadStatus);
		userInfoTableFieldValueMap.put(UserInfoColumns.isAuto, isAuto);
		userInfoTableFieldValueMap.put(UserInfoColumns.modelId, modelId);
		userInfoTableFieldValueMap.put(UserInfoColumns.combOrderId, combOrderId);
		userInfoTableFieldValueMap.put(UserInfoColumns.investName, investName);
		userInfoTableFieldValueMap.put(UserInfoColumns.iconUrlApp, iconUrlApp);
		userInfoTableFieldValueMap.put(UserInfoColumns.description1, description1);
		userInfoTableFieldValueMap.put(UserInfoColumns.description2, description2);		
		return userInfoTableFieldValueMap;
	}

	/**
	 * 由数据库反射成对象时候初始化对象
	 * 
	 * @throws JSONException
	 */
	public void setUserInfoTableFieldList(Map<String, String> userInfoTableFieldValueMap) throws JSONException {
		// Keys are compared with string literals, not with UserInfoColumns, so a column comes back
		// only when its constant's value equals one of the literals below; other keys hit default
		// and are ignored. A null key makes the String switch throw NullPointerException.
		for (Map.Entry<String, String> entry : userInfoTableFieldValueMap.entrySet()) {
			String filedName = entry.getKey();
			String fieldValue = entry.getValue();
			switch (filedName) {
			case "alertMessage":
				setAlertMessage(fieldValue);
				break;

			// setBankCardBeanList can throw JSONException here, which ends the loop early: entries
			// already visited stay applied, the rest are skipped, and which ones those are depends
			// on the map's iteration order.
			case "BankCardBean":
				setBankCardBeanList(fieldValue);
				break;

			case "birthday":
				setBirthday(fieldValue);
				break;

			case "documentNo":
				setDocumentNo(fieldValue);
				break;

			case "gender":
				setGender(fieldValue);
				break;

			case "mobile":
				setMobile(fieldValue);
				break;

			case "realName":
				setRealName(fieldValue);
				break;

			case "shareLink":
				setShareLink(fieldValue);
				break;

			case "status":
				setStatus(fieldValue);
				break;

			case "token":
				setToken(fieldValue);
				break;

			case "totalMoney":
				setTotalMoney(fieldValue);
				break;

			case "userId":
				setUserId(fieldValue);
				break;

			// Card columns are written into the existing bankCard object, not a new one.
			case "bankAccountName":
				getBankCard().setBankAccountName(fieldValue);
				break;

			case "bankCode":
				getBankCard().setBankTypeNo(fieldValue);
				break;

			case "bankHeadName":
				getBankCard().setBankName(fieldValue);
				break;

			case "cardNo":
				getBankCard().setBankCardNo(fieldValue);
				break;

			case "paymentLimit":
				getBankCard().setPaymentLimit(fieldValue);
				break;

			case "isEvaluated":
				setIsEvaluated(fieldValue);
				break;

			case "abroadStatus":
				setAbroadStatus(fieldValue);
				break;

			case "isAuto":
				setIsAuto(fieldValue);
				break;

			case "modelId":
				setModelId(fieldValue);
				break;

			case "combOrderId":
				setCombOrderId(fieldValue);
				break;

			case "investName":
				setInvestName(fieldValue);
				break;
			case "iconUrlApp":
				setIconUrlApp(fieldValue);
				break;
			case "description1":
				setDescription1(fieldValue);
				break;
			case "description2":
				setDescription2(fieldValue);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 解析Json
	 */
	@Override
	public Body praseJsonObj(String jsonObj) {
		// getString throws when a key is missing, and the catch below then stops parsing: keys
		// before it are applied, later ones keep their old values, and this bean is still
		// returned. For example, a response without "isAuto" leaves isAuto and the pay card
		// unchanged.
		try {
			JSONObject obj = new JSONObject(jsonObj);
			setToken(obj.getString("token"));
			// The JSON key "sharelink" goes into shareLink, the field that the table stores.
			setShareLink(obj.getString("sharelink"));
			setUserId(obj.getString("userId"));
			setRealName(obj.getString("realName"));
			setBirthday(obj.getString("birthday"));
			setGender(obj.getString("gender"));
			setMobile(obj.getString("mobile"));
			setDocumentNo(obj.getString("documentNo"));
			setStatus(obj.getString("status"));
			getBankCard().setBankAccountName(obj.getString("bankAccountName"));
			getBankCard().setBankTypeNo(obj.getString("bankCode"));
			getBankCard().setPaymentLimit(obj.getString("paymentLimit"));
			getBankCard().setBankName(obj.getString("bankHeadName"));
			getBankCard().setBankCardNo(obj.getString("cardNo"));
			setAlertMessage(obj.getString("alertMessage"));
			setIsEvaluated(obj.getString("isEvaluated"));
			setInvestName(obj.getString("investName"));
			setModelId(obj.getString("modelId"));
			setAbroadStatus(obj.getString("abroadStatus"));
			setIsAuto(obj.getString("isAuto"));
			// combOrderId, iconUrlApp, description1 and description2 are not read from this JSON
			// and keep what they held. An empty payBankInfo skips setBankCardBeanList, so the
			// current pay card and raw string stay.
			String payBankInfo = obj.getString("payBankInfo");
			if(!TextUtils.isEmpty(payBankInfo)){
				setBankCardBeanList(payBankInfo);
			}
		} catch (Exception e) {
			// Any failure, malformed JSON included, is only logged, so a caller cannot tell a
			// partial parse from a full one by the return value.
			Log.e("", "" + e);
		}
		return this;
	}

	public String getAbroadStatus() {
		return abroadStatus;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getAlertMessage() {
		// Writes "" back, so after the first read the field stays non-null until a setter passes
		// null again.
		if (alertMessage == null) {
			alertMessage = "";
		}
		return alertMessage;
	}

	public String getAllowsEditReturnCard() {
		return allowsEditReturnCard;
	}

	public BankCardBean_V1 getBankCard() {
		return bankCard;
	}

	public String getBankCardBeanList() {
		return BankCardBeanList;
	}

	public String getBankCardPhoneNo() {
		return bankCardPhoneNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankHeadName() {
		return bankHeadName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardValidateTime() {
		return cardValidateTime;
	}

	public String getCardValidated() {
		return cardValidated;
	}

	public String getCertTime() {
		return certTime;
	}

	public String getCombOrderId() {
		return combOrderId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDayPaymentLimit() {
		return dayPaymentLimit;
	}

	public String getDescription1() {
		return description1;
	}

	public String getDescription2() {
		return description2;
	}

	public String getDocValidateTime() {
		return docValidateTime;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getEcifId() {
		return ecifId;
	}

	public String getEditReturnCardAlert() {
		return editReturnCardAlert;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailValidateTime() {
		return emailValidateTime;
	}

	public String getEmailValidated() {
		return emailValidated;
	}

	public String getGender() {
		return gender;
	}

	public String getHasCert() {
		return hasCert;
	}

	public String getIconUrlApp() {
		return iconUrlApp;
	}

	public String getInvestName() {
		return investName;
	}

	public String getIsAuto() {
		return isAuto;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public String getLenderId() {
		return lenderId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModelId() {
		return modelId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Back-fills the held instance itself and returns it: each of the six fields that is null or
	 * empty takes the matching top-level value, which may be null. Once filled, a field is no
	 * longer empty, so a later setBankName on this bean no longer reaches a pay-card bankName
	 * filled this way.
	 */
	public BankCardBean getPayBankCardBean() {
		//payBankCardBean中为空的字段，从外部字段取值
		if (TextUtils.isEmpty(payBankCardBean.getAccountNo())) {
			payBankCardBean.setAccountNo(getAccountNo());
		}
		if (TextUtils.isEmpty(payBankCardBean.getBankCardPhoneNo())) {
			payBankCardBean.setBankCardPhoneNo(getBankCardPhoneNo());
		}
		if (TextUtils.isEmpty(payBankCardBean.getBankCode())) {
			payBankCardBean.setBankCode(getBankCode());
		}
		if (TextUtils.isEmpty(payBankCardBean.getBankName())) {
			payBankCardBean.setBankName(getBankName());
		}
		if (TextUtils.isEmpty(payBankCardBean.getDayPaymentLimit())) {
			payBankCardBean.setDayPaymentLimit(getDayPaymentLimit());
		}
		if (TextUtils.isEmpty(payBankCardBean.getPaymentLimit())) {
			payBankCardBean.setPaymentLimit(getPaymentLimit());
		}
		return payBankCardBean;
	}

	public String getPaymentLimit() {
		return paymentLimit;
	}

	public String getRealName() {
		return realName;
	}

	public String getShareLink() {
		return shareLink;
	}

	public String getSharelink() {
		return sharelink;
	}

	public String getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public String getTotalMoney() {
		// Null or empty becomes "0.00" and is written back, so getUserInfoTableFieldList never
		// stores an empty totalMoney.
		if (TextUtils.isEmpty(totalMoney)) {
			totalMoney = "0.00";
		}
		return totalMoney;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAbroadStatus(String abroadStatus) {
		this.abroadStatus = abroadStatus;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public void setAllowsEditReturnCard(String allowsEditReturnCard) {
		this.allowsEditReturnCard = allowsEditReturnCard;
	}

	/**
	 * A null card makes the bankCard steps in praseJsonObj fail into its catch, makes
	 * getUserInfoTableFieldList throw NullPointerException, and does the same to
	 * setUserInfoTableFieldList when a card key is present.
	 */
	public void setBankCard(BankCardBean_V1 bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankCardBeanList(String payBankInfo) throws JSONException {
		// Non-empty input must be a JSON object with all six keys; bad JSON or a missing key
		// throws JSONException before either field changes. Empty or null input skips the parse
		// but still overwrites the raw string, leaving payBankCardBean as it was.
		if (!TextUtils.isEmpty(payBankInfo)) {
			JSONObject obj = new JSONObject(payBankInfo);
			BankCardBean payBankCardBean = new BankCardBean();
			payBankCardBean.setAccountNo(obj.getString("accountNo"));
			payBankCardBean.setBankCardPhoneNo(obj.getString("bankCardPhoneNo"));
			payBankCardBean.setBankCode(obj.getString("bankCode"));
			payBankCardBean.setBankName(obj.getString("bankName"));
			payBankCardBean.setDayPaymentLimit(obj.getString("dayPaymentLimit"));
			payBankCardBean.setPaymentLimit(obj.getString("paymentLimit"));
			setPayBankCardBean(payBankCardBean);
		}
		this.BankCardBeanList = payBankInfo;
	}

	public void setBankCardPhoneNo(String bankCardPhoneNo) {
		this.bankCardPhoneNo = bankCardPhoneNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankHeadName(String bankHeadName) {
		this.bankHeadName = bankHeadName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardValidateTime(String cardValidateTime) {
		this.cardValidateTime = cardValidateTime;
	}

	public void setCardValidated(String cardValidated) {
		this.cardValidated = cardValidated;
	}

	public void setCertTime(String certTime) {
		this.certTime = certTime;
	}

	public void setCombOrderId(String combOrderId) {
		this.combOrderId = combOrderId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDayPaymentLimit(String dayPaymentLimit) {
		this.dayPaymentLimit = dayPaymentLimit;
	}

	public void setDescription1(String description1) {
		this.description1 = description1;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public void setDocValidateTime(String docValidateTime) {
		this.docValidateTime = docValidateTime;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setEcifId(String ecifId) {
		this.ecifId = ecifId;
	}

	public void setEditReturnCardAlert(String editReturnCardAlert) {
		this.editReturnCardAlert = editReturnCardAlert;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailValidateTime(String emailValidateTime) {
		this.emailValidateTime = emailValidateTime;
	}

	public void setEmailValidated(String emailValidated) {
		this.emailValidated = emailValidated;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHasCert(String hasCert) {
		this.hasCert = hasCert;
	}

	public void setIconUrlApp(String iconUrlApp) {
		this.iconUrlApp = iconUrlApp;
	}

	public void setInvestName(String investName) {
		this.investName = investName;
	}

	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}

	public void setIsEvaluated(String isEvaluated) {
		this.isEvaluated = isEvaluated;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLenderId(String lenderId) {
		this.lenderId = lenderId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Replaces the instance that getPayBankCardBean back-fills; BankCardBeanList is left alone, so
	 * the table still gets the previous raw JSON.
	 */
	public void setPayBankCardBean(BankCardBean payBankCardBean) {
		this.payBankCardBean = payBankCardBean;
	}

	public void setPaymentLimit(String paymentLimit) {
		this.paymentLimit = paymentLimit;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setSharelink(String sharelink) {
		this.sharelink = sharelink;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
