/*
 * Holds a user's holdings summary: domestic and overseas balances, earnings, an unpaid count, a
 * daily rate and two product lists. Most numeric getters normalize their field when read and write
 * the result back, so after the first call the field itself holds the default. Each of those
 * values goes through Double.parseDouble, so a non-empty string that is not a number makes the
 * getter throw NumberFormatException. Setters store values unchanged, and normalization happens
 * only on the next get.
 */
package com.solvovia.itoumi.bean_v3.center;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v3.OwnProductInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户持仓bean
 */
public class AssetsUserBean_v3 extends Body {

	// 美股账户号
	private String abroadAccount = "";
	// 美股账余额（单位美元）
	private String abroadBalance = "";
	// 美股产品列表
	private List<OwnProductInfoBean> abroadOrderList = new ArrayList<>();
	// 美股账户状态
	private String abroadStatus = "";
	// 帐户余额（单位RMB）
	private String balance = "";
	// 理财总收益
	private String earning = "";
	// 待支付产品数量
	private String noPayCount = "";
	// 持有对象列表
	private List<OwnProductInfoBean> ownProdList = new ArrayList<>();
	// 美股账户余额转换成人民币
	private String rmbBalance = "";
	// 当日收益率
	private String todayRate = "";
	// 最近账户余额变更时间
	private String updateTime = "";

	private String failCode = "";

	private String reason = "";

	private String yesterdayEarning = "";

	/**
	 * Treats the account value as a number: empty, zero or negative gives "0.00". A positive value
	 * is returned as stored rather than reformatted, so "12" stays "12".
	 */
	public String getAbroadAccount() {
		if (TextUtils.isEmpty(abroadAccount)) {
			abroadAccount = "0.00";
		} else {
			if (Double.valueOf(Double.parseDouble(abroadAccount)) <= 0) {
				abroadAccount = "0.00";
			}
		}
		return abroadAccount;
	}

	public String getAbroadBalance() {
		if (TextUtils.isEmpty(abroadBalance)) {
			abroadBalance = "0.00";
		}else{
			if(Double.valueOf(Double.parseDouble(abroadBalance)) <= 0){
				abroadBalance = "0.00";
			}
		}
		return abroadBalance;
	}

	public List<OwnProductInfoBean> getAbroadOrderList() {
		return abroadOrderList;
	}

	public String getAbroadStatus() {
		return abroadStatus;
	}

	public String getBalance() {
		if (TextUtils.isEmpty(balance)) {
			balance = "0.00";
		}else{
			if(Double.valueOf(Double.parseDouble(balance)) <= 0){
				balance = "0.00";
			}
		}
		return balance;
	}

	public String getEarning() {
		if (TextUtils.isEmpty(earning)) {
			earning = "0.00";
		}else{
			// Only an exact zero is replaced, so a loss such as "-3.5" is returned as it is, while
			// balances turn negatives into "0.00". "0.000" parses to 0 and becomes "0.00".
			if(Double.valueOf(Double.parseDouble(earning)).doubleValue() == 0){
				earning = "0.00";
			}
		}
		return earning;
	}

	public String getFailCode() {
		return failCode;
	}

	/**
	 * The count uses "0" rather than "0.00" as its default. A fractional text such as "1.5" passes
	 * the check and is returned unchanged.
	 */
	public String getNoPayCount() {
		if (TextUtils.isEmpty(noPayCount)) {
			noPayCount = "0";
		}else{
			if(Double.valueOf(Double.parseDouble(noPayCount)) <= 0){
				noPayCount = "0";
			}
		}
		return noPayCount;
	}

	public List<OwnProductInfoBean> getOwnProdList() {
		return ownProdList;
	}

	public String getReason() {
		return reason;
	}

	public String getRmbBalance() {
		if (TextUtils.isEmpty(rmbBalance)) {
			rmbBalance = "0.00";
		}else{
			if(Double.valueOf(Double.parseDouble(rmbBalance)) <= 0){
				rmbBalance = "0.00";
			}
		}
		return rmbBalance;
	}

	/**
	 * Clamps the daily rate at "0": "-0.8" becomes "0", while a positive text is returned as
	 * stored.
	 */
	public String getTodayRate() {
		if (TextUtils.isEmpty(todayRate)) {
			todayRate = "0";
		}else{
			if(Double.valueOf(Double.parseDouble(todayRate)) <= 0){
				todayRate = "0";
			}
		}
		return todayRate;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Follows the same rule as getEarning: a negative figure for yesterday is kept, and only an
	 * empty value or zero becomes "0.00".
	 */
	public String getYesterdayEarning() {
		if (TextUtils.isEmpty(yesterdayEarning)) {
			yesterdayEarning = "0.00";
		}else{
			if(Double.valueOf(Double.parseDouble(yesterdayEarning)).doubleValue() == 0){
				yesterdayEarning = "0.00";
			}
		}
		return yesterdayEarning;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setAbroadAccount(String abroadAccount) {
		this.abroadAccount = abroadAccount;
	}

	public void setAbroadBalance(String abroadBalance) {
		this.abroadBalance = abroadBalance;
	}

	public void setAbroadOrderList(List<OwnProductInfoBean> abroadOrderList) {
		this.abroadOrderList = abroadOrderList;
	}

	public void setAbroadStatus(String abroadStatus) {
		this.abroadStatus = abroadStatus;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setEarning(String earning) {
		this.earning = earning;
	}

	public void setFailCode(String failCode) {
		this.failCode = failCode;
	}

	public void setNoPayCount(String noPayCount) {
		this.noPayCount = noPayCount;
	}

	public void setOwnProdList(List<OwnProductInfoBean> ownProdList) {
		this.ownProdList = ownProdList;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRmbBalance(String rmbBalance) {
		this.rmbBalance = rmbBalance;
	}

	public void setTodayRate(String todayRate) {
		this.todayRate = todayRate;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setYesterdayEarning(String yesterdayEarning) {
		this.yesterdayEarning = yesterdayEarning;
	}
}
