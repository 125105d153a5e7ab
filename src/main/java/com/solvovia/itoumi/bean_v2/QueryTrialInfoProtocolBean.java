/*
 * Serializable entry for the appendInfo list of QueryTrialInfoBean, holding a key, a display name
 * and a URL for one agreement. Each field starts as an empty string, and the setters store values
 * without checks.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 验证理财体验金--协议列表
 */
public class QueryTrialInfoProtocolBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 协议类型
	private String appendInfoKey = "";
	// 协议名称
	private String appendInfoDesc = "";
	// 协议URL
	private String appendInfoUrl = "";
	
	public String getAppendInfoDesc() {
		return appendInfoDesc;
	}
	public String getAppendInfoKey() {
		return appendInfoKey;
	}
	public String getAppendInfoUrl() {
		return appendInfoUrl;
	}
	public void setAppendInfoDesc(String appendInfoDesc) {
		this.appendInfoDesc = appendInfoDesc;
	}
	public void setAppendInfoKey(String appendInfoKey) {
		this.appendInfoKey = appendInfoKey;
	}
	public void setAppendInfoUrl(String appendInfoUrl) {
		this.appendInfoUrl = appendInfoUrl;
	}
	
	

	
}
