/*
 * Reads only the resInfo text of a cash-out response into a BuyGetCashVirtualBean. When respCode
 * is not "1", it records the header's error code and message in the ErrorBean.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyGetCashVirtualBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyGetCashVirtualParser extends ResponseHandler {
	private BuyGetCashVirtualBean cashVirtual;
	private ErrorBean error;

	public BuyGetCashVirtualParser(BuyGetCashVirtualBean zeroInfo, ErrorBean error) {
		this.cashVirtual = zeroInfo;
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
				// The other fields of the shared bean keep whatever values they already held.
				cashVirtual.setResInfo(body.getString("resInfo"));
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
