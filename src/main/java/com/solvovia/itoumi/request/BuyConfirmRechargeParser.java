/*
 * Copies the result of a recharge confirmation from a JSON response into a caller-supplied bean.
 * The header's respCode always goes to the ErrorBean. When respCode is "1", the body's payment
 * result, balance, amount and time are read; otherwise the header's error code and message are
 * read.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyConfirmRechargeBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyConfirmRechargeParser extends ResponseHandler {
	private BuyConfirmRechargeBean confirmRecharge;
	private ErrorBean error;

	public BuyConfirmRechargeParser(BuyConfirmRechargeBean zeroInfo, ErrorBean error) {
		this.confirmRecharge = zeroInfo;
		this.error = error;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			String code = header.getString("respCode");
			error.setRespCode(code);
			// Body keys that are missing or null come back from getString as "" rather than null.
			if ("1".equals(code)) {
				JsonWrapper body = json.getChild("body");
				confirmRecharge.setPayResult(body.getString("payResult"));
				confirmRecharge.setResInfo(body.getString("resInfo"));
				confirmRecharge.setBalance(body.getString("balance"));
				confirmRecharge.setOrderAmount(body.getString("orderAmount"));
				confirmRecharge.setPaymentTime(body.getString("paymentTime"));
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
