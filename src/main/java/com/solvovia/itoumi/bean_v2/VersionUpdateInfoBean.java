/*
 * Holds the result of a version check: an update flag, a download address and a message for the
 * user. The flag's meaning follows the three NEW_VERSION constants, and an empty flag reads as
 * NEW_VERSION_NONE.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class VersionUpdateInfoBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public static final String NEW_VERSION_HAVETO="2";
	public static final String NEW_VERSION_SELECTABLE="1";
	public static final String NEW_VERSION_NONE="0";
	/**
	 * 更新标识
	 */
	private String updateFlag = "0";
    /**
     * 下载地址
     */
	private String newVerUrl = "";
	/**
	 * 更新信息
	 */
	private String newVerMessage = "";
	
	
	/**
	 * 更新标识 0:最新版本  1:非强制更新 2:强制更新
	 */
	public String getUpdateFlag() {
		// Blank includes whitespace only, so "  " also becomes "0"; the default is written back
		// into the field.
		if(updateFlag == null||updateFlag.trim().length()==0){
			updateFlag = "0";
		}
		return updateFlag;
	}
	public String getNewVerMessage() {
		return newVerMessage;
	}
	public String getNewVerUrl() {
		return newVerUrl;
	}
	public void setNewVerMessage(String newVerMessage) {
		this.newVerMessage = newVerMessage;
	}
	public void setNewVerUrl(String newVerUrl) {
		this.newVerUrl = newVerUrl;
	}
	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}
}
