/*
 * Fills a UserBean from a login or registration response when the header's respCode is "1". This
 * covers the token, profile fields, the nested bank card, an alert message and an optional
 * multi-bank list. For "0" it copies errorCode and errorMsg into the shared ErrorBean.
 */
package com.solvovia.itoumi.request;

import android.text.TextUtils;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;

/**
 * @ClassName: UserInfoParser
 * @Description: 登录注册类解析
 */
public class UserInfoParser extends ResponseHandler {

	private UserBean user;
	private ErrorBean error;

	public UserInfoParser(UserBean user, ErrorBean error) {
		this.user = user;
		this.error = error;
	}

	@Override
	public void parse(String json) {
		JsonWrapper jsonWrapper = null;
		try {
			jsonWrapper = new JsonWrapper(json);
			JsonWrapper head = jsonWrapper.getChild("header");
			error.setRespCode(head.getString("respCode"));
			String respCode = error.getRespCode();
			if (respCode.equals("1")) {
				JsonWrapper body = jsonWrapper.getChild("body");
				// The token is read only here, not in the user-detail parser, so a later detail
				// refresh leaves it in place.
				user.setToken(body.getString("token"));
				user.setShareLink(body.getString("sharelink"));
				user.setUserId(body.getString("userId"));
				user.setRealName(body.getString("realName"));
				user.setBirthday(body.getString("birthday"));
				user.setGender(body.getString("gender"));
				user.setMobile(body.getString("mobile"));
				user.setDocumentNo(body.getString("documentNo"));
				user.setStatus(body.getString("status"));

				user.getBankCard().setBankAccountName(body.getString("bankAccountName"));
				user.getBankCard().setBankTypeNo(body.getString("bankCode"));
				user.getBankCard().setPaymentLimit(body.getString("paymentLimit"));
				user.getBankCard().setBankName(body.getString("bankHeadName"));
				user.getBankCard().setBankCardNo(body.getString("cardNo"));

				user.setAlertMessage(body.getString("alertMessage"));
				/**
				 * 支持多银行选中
				 */
				String payBankInfo = body.getString("payBankInfo");
				// The raw string is passed on only when it is neither null nor empty; otherwise
				// any existing bank list stays.
				if (!TextUtils.isEmpty(payBankInfo)) {
					user.setBankCardBeanList(payBankInfo);
				}
			} else if (respCode.equals("0")) {
				// Codes other than "0" and "1" leave the error fields untouched.
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}
		} catch (Exception e) {
			// Failures are only printed; fields set before the exception remain.
			e.printStackTrace();
		}
	}
}
