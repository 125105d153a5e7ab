/*
 * Copies the withdrawal-page values from the response body into the supplied CenterVirtualBean
 * when respCode is "1". Otherwise it copies the header's errorCode and errorMsg into the supplied
 * ErrorBean, which receives respCode first in both cases.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterVirtualBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterVirtualWithdrawIndexParser extends ResponseHandler {

	private CenterVirtualBean virtualBean;
	private ErrorBean errorBean;
	
	public CenterVirtualWithdrawIndexParser(CenterVirtualBean virtualBean, ErrorBean errorBean) {
		this.virtualBean = virtualBean;
		this.errorBean = errorBean;
	}
	
	@Override
	public void parse(String response) {
		try {
			JsonWrapper mainObj = new JsonWrapper(response);
			JsonWrapper headerObj = mainObj.getChild("header");
			String respCode = headerObj.getString("respCode");
			errorBean.setRespCode(respCode);
			
			if ("1".equals(respCode)) {
				JsonWrapper bodyObj = mainObj.getChild("body");
				// Each field is copied as a string in this fixed order. An exception partway
				// through leaves the earlier fields set and the later ones as they were.
				virtualBean.setTotalMoney(bodyObj.getString("totalMoney"));
				virtualBean.setFreeWithdrawMoney(bodyObj.getString("freeWithdrawMoney"));
				virtualBean.setWithdrawRuleUrl(bodyObj.getString("withdrawRuleUrl"));
				// Money limits, rates and flags such as isFree are not converted here, so callers
				// must parse them before any arithmetic or comparison.
				virtualBean.setMinFeeMoney(bodyObj.getString("minFeeMoney"));
				virtualBean.setMinRate(bodyObj.getString("minRate"));
				virtualBean.setIsFree(bodyObj.getString("isFree"));
				virtualBean.setAccount_copyWriter(bodyObj.getString("account_copyWriter"));
				virtualBean.setFee_copyWriter(bodyObj.getString("fee_copyWriter"));
				virtualBean.setChargeStartTime(bodyObj.getString("chargeStartTime"));
				virtualBean.setPertime_tx_max(bodyObj.getString("pertime_tx_max"));
				virtualBean.setPertime_tx_min(bodyObj.getString("pertime_tx_min"));
				virtualBean.setToAccountTime_copyWriter(bodyObj.getString("toAccountTime_copyWriter"));
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
