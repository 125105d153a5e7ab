/*
 * Reads an update check: on respCode "1" the body's update flag, download URL and message go into
 * the VersionUpdateInfoBean. On "0" the header's error code and message go into the shared
 * ErrorBean.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.VersionUpdateInfoBean;

public class VersionUpdateParser extends ResponseHandler {

	private VersionUpdateInfoBean	versionUpdateInfo;
	private ErrorBean				error;

	public VersionUpdateParser(VersionUpdateInfoBean versionUpdateInfo, ErrorBean error) {
		this.versionUpdateInfo = versionUpdateInfo;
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
			// Calls equals on the stored code, so a respCode missing from the header fails here
			// and skips both branches.
			if (respCode.equals("1")) {
				JsonWrapper body = jsonWrapper.getChild("body");
				versionUpdateInfo.setUpdateFlag(body.getString("updateFlag"));
				versionUpdateInfo.setNewVerUrl(body.getString("newVerUrl"));
				versionUpdateInfo.setNewVerMessage(body.getString("newVerMessage"));

			} else if (respCode.equals("0")) {
				// Any code other than "0" or "1" records only respCode.
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}

		} catch (Exception e) {
			// Failures are only printed.
			e.printStackTrace();
		}
	}
}
