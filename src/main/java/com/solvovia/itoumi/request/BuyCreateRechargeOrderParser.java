/*
 * Reads the order number of a newly created recharge order from a JSON response into a
 * caller-supplied bean. On any respCode other than "1", it copies the header's error code and
 * message into the ErrorBean instead.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyCreateRechargeOrderBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyCreateRechargeOrderParser extends ResponseHandler {
	private BuyCreateRechargeOrderBean createOrder;
	private ErrorBean error;

	public BuyCreateRechargeOrderParser(BuyCreateRechargeOrderBean zeroInfo, ErrorBean error) {
		this.createOrder = zeroInfo;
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
				createOrder.setOrderNo(body.getString("orderNo"));
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the caller sees only what was set before
			// it was thrown.
			e.printStackTrace();
		}
	}

}
