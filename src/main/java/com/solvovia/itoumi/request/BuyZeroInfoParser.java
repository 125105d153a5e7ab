/*
 * Reads a business order number, payment amount and sub-product name from a JSON response into a
 * caller-supplied BuyZeroInfoBean. The header's respCode always lands on the ErrorBean, and any
 * code other than "1" fills the error code and message.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

/****************************************************
 * 
 * 零钱包获取购买金额
 * 
 ***************************************************/
public class BuyZeroInfoParser extends ResponseHandler {
	private BuyZeroInfoBean zeroInfo;
	private ErrorBean error;

	public BuyZeroInfoParser(BuyZeroInfoBean zeroInfo, ErrorBean error) {
		this.zeroInfo = zeroInfo;
		this.error = error;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			String code = header.getString("respCode");
			error.setRespCode(code);
			if ("1".equals(code)) {
				JsonWrapper body = json.getChild("body");
				// The key read here is "bizorderNo" with a lower-case o; BuyZeroOrderParser reads
				// "bizOrderNo" into the same setter.
				zeroInfo.setBizOrderNo(body.getString("bizorderNo"));
				zeroInfo.setPaymentAmount(body.getString("payAmount"));
				zeroInfo.setSubProductName(body.getString("subProductName"));
				
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
