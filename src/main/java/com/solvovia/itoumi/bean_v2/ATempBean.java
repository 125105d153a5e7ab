/*
 * Holds asset-detail values as a serializable set of strings, with one private field and a getter
 * and setter for each; nothing is computed or checked. Every field starts as an empty string, so a
 * fresh instance returns "" rather than null from each getter until a setter stores another value.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 临时存储资产详情数据
 */
public class ATempBean implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String 当前持有资产= "";
	private String 预期年化收益率= "";
	private String 到期日= "";
	private String 手续费= "";
	private String 到期剩余天数= "";
	private String 变现服务协议= "";
	private String 借款协议= "";
	private String 手续费说明 = ""; 
	private String 产品名称 = "";
	private String 变现规则=""; 
	public String get产品名称() {
		return 产品名称;
	}
	public String get借款协议() {
		return 借款协议;
	}
	public String get到期剩余天数() {
		return 到期剩余天数;
	}
	public String get到期日() {
		return 到期日;
	}
	public String get变现服务协议() {
		return 变现服务协议;
	}
	public String get变现规则() {
		return 变现规则;
	}
	
	public String get当前持有资产() {
		return 当前持有资产;
	}
	public String get手续费() {
		return 手续费;
	}
	public String get手续费说明() {
		return 手续费说明;
	}
	public String get预期年化收益率() {
		return 预期年化收益率;
	}
	public void set产品名称(String 产品名称) {
		this.产品名称 = 产品名称;
	}
	public void set借款协议(String 借款协议) {
		this.借款协议 = 借款协议;
	}
	public void set到期剩余天数(String 到期剩余天数) {
		this.到期剩余天数 = 到期剩余天数;
	}
	public void set到期日(String 到期日) {
		this.到期日 = 到期日;
	}
	public void set变现服务协议(String 变现服务协议) {
		this.变现服务协议 = 变现服务协议;
	}
	public void set变现规则(String 变现规则) {
		this.变现规则 = 变现规则;
	}

	public void set当前持有资产(String 当前持有资产) {
		this.当前持有资产 = 当前持有资产;
	}
	public void set手续费(String 手续费) {
		this.手续费 = 手续费;
	}
	public void set手续费说明(String 手续费说明) {
		this.手续费说明 = 手续费说明;
	}
	public void set预期年化收益率(String 预期年化收益率) {
		this.预期年化收益率 = 预期年化收益率;
	}
	
}
