/*
 * Fills a BuyRechargeIndexBean with the recharge page data from a JSON response: amount, minimum
 * amount, their descriptions and a rule URL. The header's respCode is copied to the ErrorBean. Any
 * code other than "1" stores the header's error code and message.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyRechargeIndexBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyRechargeIndexParser extends ResponseHandler {
	private BuyRechargeIndexBean rechargeIndex;
	private ErrorBean error;

	public BuyRechargeIndexParser(BuyRechargeIndexBean zeroInfo, ErrorBean error) {
		this.rechargeIndex = zeroInfo;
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
				// Amounts stay as strings, and "" means the key was absent or null.
				rechargeIndex.setAmount(body.getString("amount"));
				rechargeIndex.setRuleUrl(body.getString("ruleUrl"));
				rechargeIndex.setAmountDes(body.getString("amountDes"));
				rechargeIndex.setMinAmountDes(body.getString("minAmountDes"));
				rechargeIndex.setMinAmount(body.getString("minAmount"));
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
