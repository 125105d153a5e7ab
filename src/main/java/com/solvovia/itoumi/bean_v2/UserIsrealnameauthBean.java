package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

import cn.com.prinoto.model.bean.base.Body;

/**
 * Request and answer of user.isrealnameauth: the user and mobile asked about, and isAuth, "1" when
 * the user has given real-name details. Screens pass it on in an intent, so it is serializable.
 */
public class UserIsrealnameauthBean extends Body implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String mobile;
	private String isAuth = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}

	/** Gson fills every field from the answer's body, so nothing is left to read here. */
	@Override
	public Body praseJsonObj(String json) {
		return this;
	}
}
