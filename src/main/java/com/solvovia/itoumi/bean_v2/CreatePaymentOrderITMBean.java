/*
 * Holds a payment result code and message, each falling back to a fixed default when blank.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class CreatePaymentOrderITMBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private String payResult = "";
	private String resInfo = "";
	
	public String getPayResult() {
		// Uses trim(), so a whitespace-only value such as "  " also counts as blank and becomes
		// "01", unlike beans that check only the length.
		if(payResult == null || payResult.trim().length() == 0) {
			payResult = "01";
		}
		return payResult;
	}

	public String getResInfo() {
		// A blank message becomes the fixed failure text, which stays stored for later reads.
		if(resInfo == null || resInfo.trim().length() == 0) {
			resInfo = "支付失败~";
		}
		return resInfo;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public void setResInfo(String resInfo) {
		this.resInfo = resInfo;
	}
	
}
