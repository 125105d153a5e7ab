/*
 * Holds one bank card's code, name, account number, bound phone number and payment limits as
 * strings, and provides a static lookup from a bank code to a drawable resource id. The static
 * getBankLogo methods read no instance state, so a caller passes the code itself, for example
 * getBankLogo(card.getBankCode()). The instance fields have plain accessors and default to empty
 * strings.
 */
package com.solvovia.itoumi.bean_v2;

import com.solvovia.itoumi.R;

import java.io.Serializable;

/**
 * 银行卡信息bean
 */
public class BankCardBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Resource ids resolved once, when the class loads; DEFAULT_BANK_LOGO is the fallback for
	 * codes the lookup does not list.
	 */
	private static int DEFAULT_BANK_LOGO_WATER_MARK = R.drawable.bank_logo_water_mark;
	private static int DEFAULT_BANK_LOGO = R.drawable.bank_logo_default;
	private String bankCode = "";
    private String bankName = "";
    private String accountNo = "";
    private String bankCardPhoneNo = "";

	private String paymentLimit = "";
	private String firstPaymentLimit = "";
	private String dayPaymentLimit = "";
	/**
	 * Per-card logo starts as the blank drawable until setBankLogo replaces it; the static lookup
	 * below neither reads nor writes it.
	 */
	private int bankLogo = R.drawable.bank_logo_blank;
	private int bankWatermarkLogo = 0;
	
	/**
	 * Passes null to the one-argument lookup, so this overload always yields DEFAULT_BANK_LOGO.
	 */
	public static int getBankLogo()
	{
		return getBankLogo(null);
	}
	
	// 按银行编码返回银行图标资源
	public static int getBankLogo(String bankCode)
	{
		int result = DEFAULT_BANK_LOGO;
		
		// Null, empty or whitespace-only codes return the default before any comparison; for
		// example "  " trims to length 0.
		if(bankCode == null || bankCode.trim().length() == 0)
			return DEFAULT_BANK_LOGO;
		
		// Codes are matched with exact string equality against the untrimmed argument, so " 103"
		// with a leading space falls through every branch to the default; each listed code maps to
		// the drawable that carries that code in its name.
		if("103".equals(bankCode))
			return R.drawable.bank_logo_103;
		
		else if("104".equals(bankCode))
			return R.drawable.bank_logo_104;
		
		else if("105".equals(bankCode))
			return R.drawable.bank_logo_105;
		
		else if("303".equals(bankCode))
			return R.drawable.bank_logo_303;
		
		else if("102".equals(bankCode))
			return R.drawable.bank_logo_102;
		
		else if("308".equals(bankCode))
			return R.drawable.bank_logo_308;
		
		else if("403".equals(bankCode))
			return R.drawable.bank_logo_403;
		
		else if("310".equals(bankCode))
			return R.drawable.bank_logo_310;
		
		else if("306".equals(bankCode))
			return R.drawable.bank_logo_306;
		
		else if("307".equals(bankCode))
			return R.drawable.bank_logo_307;
		
		else if("305".equals(bankCode))
			return R.drawable.bank_logo_305;
		
		else if("309".equals(bankCode))
			return R.drawable.bank_logo_309;
		
		else if("304".equals(bankCode))
			return R.drawable.bank_logo_304;
		
		else if("301".equals(bankCode))
			return R.drawable.bank_logo_301;
		
		else if("302".equals(bankCode))
			return R.drawable.bank_logo_302;
		
		else if("311".equals(bankCode))
			return R.drawable.bank_logo_311;
		
		else if("316".equals(bankCode))
			return R.drawable.bank_logo_316;
		
		else if("317".equals(bankCode))
			return R.drawable.bank_logo_317;
		
		else
			return DEFAULT_BANK_LOGO;
	}
	
	public static int getBankWatermarkLogo(String bankCode)
	{
		return 0;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getBankCardPhoneNo() {
		return bankCardPhoneNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}


	public String getDayPaymentLimit() {
		return dayPaymentLimit;
	}

	public String getFirstPaymentLimit() {
		return firstPaymentLimit;
	}

	public String getPaymentLimit() {
		return paymentLimit;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setBankCardPhoneNo(String bankCardPhoneNo) {
		this.bankCardPhoneNo = bankCardPhoneNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}


	public void setBankLogo(int bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setDayPaymentLimit(String dayPaymentLimit) {
		this.dayPaymentLimit = dayPaymentLimit;
	}

	public void setFirstPaymentLimit(String firstPaymentLimit) {
		this.firstPaymentLimit = firstPaymentLimit;
	}

	public void setPaymentLimit(String paymentLimit) {
		this.paymentLimit = paymentLimit;
	}


}
