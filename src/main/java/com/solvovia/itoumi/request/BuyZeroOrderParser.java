/*
 * Stores a business order number into a BuyZeroInfoBean, or the header's error details into an
 * ErrorBean. This parser has no exception handler.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyZeroOrderParser extends ResponseHandler {
	private BuyZeroInfoBean zeroInfo = new BuyZeroInfoBean();
	private ErrorBean error;

	public BuyZeroOrderParser(BuyZeroInfoBean zeroInfo, ErrorBean error) {
		this.zeroInfo = zeroInfo;
		this.error = error;
	}

	@Override
	public void parse(String response) {
		JsonWrapper json = new JsonWrapper(response);
		JsonWrapper header = json.getChild("header");
		error.setRespCode(header.getString("respCode"));
		String respCode = error.getRespCode();
		if (respCode.equals("1")) {
			JsonWrapper body = json.getChild("body");
			zeroInfo.setBizOrderNo(body.getString("bizOrderNo"));
		} else if (respCode.equals("0")) {
			error.setErrorCode(header.getString("errorCode"));
			error.setErrorMsg(header.getString("errorMsg"));
		}
	}

}
