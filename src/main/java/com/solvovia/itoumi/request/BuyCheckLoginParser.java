/*
 * Fills a caller-supplied BuyCheckLoginBean and ErrorBean from a JSON response that has a header
 * and a body. The header's respCode is copied into the ErrorBean first. A code of "1" selects the
 * body fields; any other code selects the header's error code and message. Both beans belong to
 * the caller, who reads them after parse returns.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyCheckLoginBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyCheckLoginParser extends ResponseHandler {
	private BuyCheckLoginBean checkLogin;
	private ErrorBean error;

	public BuyCheckLoginParser(BuyCheckLoginBean zeroInfo, ErrorBean error) {
		this.checkLogin = zeroInfo;
		this.error = error;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			String code = header.getString("respCode");
			error.setRespCode(code);
			// A malformed or header-less response makes JsonWrapper return "" for respCode, so it
			// takes the error branch and sets empty error fields.
			if ("1".equals(code)) {
				JsonWrapper body = json.getChild("body");
				checkLogin.setResCode(body.getString("resCode"));
				checkLogin.setResInfo(body.getString("resInfo"));
				checkLogin.setTaskCode(body.getString("taskCode"));
				checkLogin.setRechargeOrderNo(body.getString("rechargeOrderNo"));
				checkLogin.setTaskBizNO(body.getString("taskBizNO"));
				checkLogin.setSmsFlag(body.getString("smsFlag"));
				checkLogin.setTokenCd(body.getString("tokenCd"));
				checkLogin.setPaymentOrderNo(body.getString("paymentOrderNo"));
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
