/*
 * Fills a BuyGetCashVirtualBean with the body of a cash-out order response: amounts before and
 * after, fee, bank details, creation time and next work day. The header's respCode is stored on
 * the ErrorBean in every case. Any code other than "1" fills the error code and message from the
 * header instead.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyGetCashVirtualBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyGetCashVirtualOrderParser extends ResponseHandler {
	private BuyGetCashVirtualBean cashVirtual;
	private ErrorBean error;

	/**
	 * The argument named zeroInfo is the BuyGetCashVirtualBean that parse fills.
	 */
	public BuyGetCashVirtualOrderParser(BuyGetCashVirtualBean zeroInfo, ErrorBean error) {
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
			// Every amount is stored as the string sent, and "" stands for a missing key, so
			// callers must parse and check before doing arithmetic.
			if ("1".equals(code)) {
				JsonWrapper body = json.getChild("body");
				cashVirtual.setOrderNo(body.getString("orderNo"));
				cashVirtual.setBeforeFreeAmount(body.getString("beforeFreeAmount"));
				cashVirtual.setAfterFreeAmount(body.getString("afterFreeAmount"));
				cashVirtual.setAmount(body.getString("amount"));
				cashVirtual.setRealAmount(body.getString("realAmount"));
				cashVirtual.setFee(body.getString("fee"));
				cashVirtual.setFreeAmount(body.getString("freeAmount"));
				cashVirtual.setBankName(body.getString("bankName"));
				cashVirtual.setBankNo(body.getString("bankNo"));
				cashVirtual.setCreateTime(body.getString("createTime"));
				cashVirtual.setNextWorkDay(body.getString("nextWorkDay"));
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
