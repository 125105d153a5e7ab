/*
 * Records only the response outcome in the supplied ErrorBean: respCode first, plus the header's
 * errorCode and errorMsg when respCode is not "1".
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;

/**
 * 当respCode值为1时，只读取body，
 * 当respCode值不为1时，将error信息解析到当前传入的ErrorBean对象中
 *
 */
public class ErrorResponseParser extends ResponseHandler {
	
	private ErrorBean errorBean;
	
	public ErrorResponseParser(ErrorBean errorBean) {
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
				mainObj.getChild("body");
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
			
		} catch (Exception e) {
			// Any parse failure is printed and swallowed, so the ErrorBean can be left without
			// this response's respCode.
			e.printStackTrace();
		}
	}
}
