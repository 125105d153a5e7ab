/*
 * Serializable holder for one bound card's bank code, name, account number, per-transaction and
 * daily limits, logo, and an int mode. Every string field starts as "" and reset restores that
 * state, so the getters return "" rather than null until a setter stores null.
 */
package com.solvovia.itoumi.module.bankcard;

import java.io.Serializable;

/**
 * 绑定银行卡的基本信息，Model 类
 */
public class BankcardPaymentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mode = 0;
	private String bankCode = "";
	private String bankName = "";
	private String accountNo = "";
	private String paymentLimit = "";//单笔额度
	private String dayPaymentLimit = "";//单日额度
	private String bankLogo = "";//银行卡图标

	public void reset() {
		mode = 0;
		bankCode = "";
		bankName = "";
		accountNo = "";
		paymentLimit = "";
		dayPaymentLimit = "";
		bankLogo = "";
	}

	public void setMode(int newMode) {
		this.mode = newMode;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public String getDayPaymentLimit() {
		return dayPaymentLimit;
	}

	public void setDayPaymentLimit(String dayPaymentLimit) {
		this.dayPaymentLimit = dayPaymentLimit;
	}

	public String getPaymentLimit() {
		return paymentLimit;
	}

	public void setPaymentLimit(String paymentLimit) {
		this.paymentLimit = paymentLimit;
	}

	/**
	 * Normalizes on read: a null code becomes "", and any surrounding spaces are trimmed and
	 * written back, so " X " is both returned and stored as "X".
	 */
	public String getBankCode() {
		if (this.bankCode == null) {
			this.bankCode = "";

		} else {
			this.bankCode = this.bankCode.trim();
		}

		return this.bankCode;
	}

	public void setBankCode(String newBankCode) {
		this.bankCode = newBankCode;
	}

	public String getBankName() {
		return this.bankName;
	}

	public void setBankName(String newBankName) {
		this.bankName = newBankName;
	}

	public String getAccountNo() {
		return this.accountNo;
	}

	public void setAccountNo(String newAccountNo) {
		this.accountNo = newAccountNo;
	}
}
