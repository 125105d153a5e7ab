/*
 * Reads whether the user has passed real-name authentication: on code "1" the body's isAuth string
 * goes into the bean. Otherwise the header's errorCode and errorMsg go into the shared ErrorBean.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserIsrealnameauthBean;

public class RealNameAuthParser extends ResponseHandler {

	private ErrorBean error;
	private UserIsrealnameauthBean realNameAuth;

	public RealNameAuthParser(UserIsrealnameauthBean realNameAuth, ErrorBean error) {
		this.error = error;
		this.realNameAuth = realNameAuth;
	}

	@Override
	public void parse(String json) {

		JsonWrapper jsonWrapper = null;

		try {
			jsonWrapper = new JsonWrapper(json);
			JsonWrapper head = jsonWrapper.getChild("header");

			error.setRespCode(head.getString("respCode"));

			// Calls equals on the stored code, so the header must supply respCode for this check
			// to run.
			if (error.getRespCode().equals("1")) {
				JsonWrapper body = jsonWrapper.getChild("body");
				realNameAuth.setIsAuth(body.getString("isAuth"));
			} else {
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}

		} catch (Exception e) {
			// Failures are only printed.
			e.printStackTrace();
		}
	}
}
