/*
 * Records only the status of a JSON response: the header's respCode, and for any code other than
 * "1" the header's error code and message. The body is never read.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;

/***************************************************
 * 
 * 直接从返回的Header中解析错误信息
 * 
 ***************************************************/
public class HeaderErrorParser extends ResponseHandler {
	private ErrorBean error = new ErrorBean();

	/**
	 * The first argument is ignored. The ErrorBean passed in replaces the default created at the
	 * field, so parse writes only to the caller's bean.
	 */
	public HeaderErrorParser(Object object, ErrorBean error) {
		this.error = error;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			String code = header.getString("respCode");
			error.setRespCode(code);
			if (!"1".equals(code)) {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
