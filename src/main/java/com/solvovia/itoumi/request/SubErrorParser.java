/*
 * Records the header's respCode and, for a failure, the error code, message and sub-error code in
 * the caller's ErrorBean. The first constructor argument is ignored.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;

/****************************************************
 * 
 * 多错误码响应，从Header中解析错误代码
 * 
 ***************************************************/
public class SubErrorParser extends ResponseHandler {
	private ErrorBean error;

	public SubErrorParser(Object type, ErrorBean errorBean) {
		this.error = errorBean;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			String code = header.getString("respCode");
			error.setRespCode(code);
			// The condition holds only for respCode "0". Other failing codes, including "" from a
			// malformed response, leave the three error fields as they were.
			if (!code.equals("1") && code.equals("0")) {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
				error.setSubErrorCode(header.getString("subErrorCode"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
