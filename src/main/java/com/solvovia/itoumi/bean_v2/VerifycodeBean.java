/*
 * Carries a result code and message from a server reply; resCode starts as "01" and resInfo as
 * empty until the setters change them.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class VerifycodeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 返回码
	 */
	private String resCode = "01";
	/**
	 * 返回信息
	 */
	private String resInfo= "";
	
	public String getResCode() {
		return resCode;
	}
	public String getResInfo() {
		return resInfo;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public void setResInfo(String resInfo) {
		this.resInfo = resInfo;
	}
}
