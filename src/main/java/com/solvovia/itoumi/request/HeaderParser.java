/*
 * Reads only the header of a JSON response into the shared ErrorBean: the response code, plus the
 * error code and message whenever that code is anything other than "1".
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;

/**
 * 只解析响应头的解析类
 */
public class HeaderParser extends ResponseHandler{

	private ErrorBean error;

	public HeaderParser(Object object, ErrorBean error) {
		this.error = error;
	}

	@Override
	public void parse(String json) {

		JsonWrapper jsonWrapper = null;

		try {

			jsonWrapper = new JsonWrapper(json);

			JsonWrapper head = jsonWrapper.getChild("header");

			error.setRespCode(head.getString("respCode"));

			if (!error.getRespCode().equals("1")) {
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}

		} catch (Exception e) {
			// A failed read is only printed, so the ErrorBean keeps whatever was set before the
			// exception.
			e.printStackTrace();
		}
	}

}
