/*
 * Holds a bank card's display and account data: a logo given either as a local resource id or as
 * an online url, the bank type number, id and name, the card number and account holder name, a
 * validating flag and a payment limit. All text fields default to empty strings except the
 * validating flag, which starts as "0". Apart from the constructors there is only field access,
 * with no checks.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 银行卡信息bean
 */
public class BankCardBean_V1 implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks deserialization of instances saved under the
	 * old value.
	 */
	private static final long serialVersionUID = 1L;

	// 银行logo -- id
	private int bankLogo = 0;
	// 银行logo -- 在线url
	private String bankLogoUrl = "";
	// 银行类型编号
	private String bankTypeNo = "";
	// 银行ID
	private String bankId = "";
	// 银行名称（招商银行）
	private String bankName = "";
	// 银行卡号
	private String bankCardNo = "";
	// 银行卡开户姓名
	private String bankAccountName = "";
	// 银行卡校验标识
	private String bankCardValidatingFlag = "0";
	// 银行卡支付限额
	private String paymentLimit = "";

	/**
	 * Leaves every field at its declared default: logo id 0, validating flag "0" and the rest
	 * empty.
	 */
	public BankCardBean_V1() {
	}

	/**
	 * Fills only the logo id, type number and name; the card number, account name, id, url, flag
	 * and limit keep their defaults until their setters are called.
	 */
	public BankCardBean_V1(int bankLogo, String bankTypeNo, String bankName) {
		super();
		this.bankLogo = bankLogo;
		this.bankTypeNo = bankTypeNo;
		this.bankName = bankName;
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getBankCardValidatingFlag() {
		return bankCardValidatingFlag;
	}

	public String getBankId() {
		return bankId;
	}

	public int getBankLogo() {
		return bankLogo;
	}

	public String getBankLogoUrl() {
		return bankLogoUrl;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankTypeNo() {
		return bankTypeNo;
	}

	public String getPaymentLimit() {
		return paymentLimit;
	}

	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setBankCardValidatingFlag(String bankCardValidatingFlag) {
		this.bankCardValidatingFlag = bankCardValidatingFlag;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setBankLogo(int bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setBankLogoUrl(String bankLogoUrl) {
		this.bankLogoUrl = bankLogoUrl;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankTypeNo(String bankTypeNo) {
		this.bankTypeNo = bankTypeNo;
	}

	public void setPaymentLimit(String paymentLimit) {
		this.paymentLimit = paymentLimit;
	}

}
