/*
 * Copies the header's respCode into the caller's ErrorBean. Only when that code is not "1" does it
 * also copy the header's error code and message.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;

/***************************************************
 * 
 * 直接从返回的Header中解析错误信息：无需解析body
 * 
 ***************************************************/
public class StatusOnlyParser extends ResponseHandler {
	private ErrorBean error;

	public StatusOnlyParser(ErrorBean error) {
		this.error = error;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			error.setRespCode(header.getString("respCode"));
			if ("1".equals(error.getRespCode())) {
				// The body is fetched but its result discarded, so a success changes nothing
				// beyond respCode.
				json.getChild("body");
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
