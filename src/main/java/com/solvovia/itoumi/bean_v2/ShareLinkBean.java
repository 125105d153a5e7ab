/*
 * Serializable holder for one share link string, starting empty and set or read with no checks.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class ShareLinkBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String shareLink = "";

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

}
