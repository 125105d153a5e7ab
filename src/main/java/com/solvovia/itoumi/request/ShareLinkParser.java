/*
 * Extracts the body's sharelink into a ShareLinkBean when the header's respCode is "1". For "0" it
 * copies the error code and message into the shared ErrorBean. Any other code records only
 * respCode.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ShareLinkBean;

/**
 * @ClassName: ShareLinkParser
 * @Description: 分享url类解析
 */
public class ShareLinkParser extends ResponseHandler {

	private ShareLinkBean shareLink;
	private ErrorBean error;

	public ShareLinkParser(ShareLinkBean shareLink, ErrorBean error) {
		this.shareLink = shareLink;
		this.error = error;
	}

	@Override
	public void parse(String json) {
		JsonWrapper jsonWrapper = null;
		try {
			jsonWrapper = new JsonWrapper(json);
			JsonWrapper head = jsonWrapper.getChild("header");
			String respCode = head.getString("respCode");
			error.setRespCode(respCode);
			// Literal-first comparison keeps a null code from throwing here.
			if ("1".equals(respCode)) {
				JsonWrapper body = jsonWrapper.getChild("body");
				shareLink.setShareLink(body.getString("sharelink"));
			} else if ("0".equals(respCode)) {
				// Reached only for "0"; other codes leave the error fields as they were.
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
