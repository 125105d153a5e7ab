/*
 * Reads two count values from a response body into the supplied CenterNoPayCountBean when respCode
 * is "1". Otherwise it copies the header's errorCode and errorMsg into the supplied ErrorBean.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterNoPayCountBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterNoPayCountParser extends ResponseHandler {

	private CenterNoPayCountBean noPayCountBean;
	private ErrorBean errorBean;
	
	public CenterNoPayCountParser(CenterNoPayCountBean noPayCountBean, ErrorBean errorBean) {
		this.noPayCountBean = noPayCountBean;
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
				// The body's count key feeds the zero count, and dailyCount feeds the daily count;
				// both stay as strings.
				noPayCountBean.setZeroNoPayCount(bodyObj.getString("count"));
				noPayCountBean.setDailyNoPayCount(bodyObj.getString("dailyCount"));
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
