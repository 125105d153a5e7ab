/*
 * Holds lists of gift vouchers and product entries for a portfolio, together with the voucher
 * count, user id, maximum page and rule link. Each field has a setter and a getter, and only the
 * voucher count gets a default.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v2.VoucherBean;

import java.util.ArrayList;

/**
 * 获取礼券列表和礼品列表
 */
public class BuyQueryGroupGiftList extends Body {

	private static final long serialVersionUID = 1L;
	private ArrayList<VoucherBean> giftTicketList;
	private ArrayList<BuyRobotProductBean> prodList;
	private String voucherCount;
	private String userId;
	/**
	 * This is kept as a string; nothing here parses it or checks it against the voucher list.
	 */
	private String maxPage;
	private String voucherRuleUrl;
	
	
	public ArrayList<VoucherBean> getGiftTicketList() {
		return giftTicketList;
	}

	public String getMaxPage() {
		return maxPage;
	}

	public ArrayList<BuyRobotProductBean> getProdList() {
		return prodList;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * A null or empty count reads back as "0.00" and is saved to the field; a value such as "3" is
	 * returned unchanged, not reformatted.
	 */
	public String getVoucherCount() {
		if(TextUtils.isEmpty(voucherCount)){
			voucherCount = "0.00";
		}
		return voucherCount;
	}

	public String getVoucherRuleUrl() {
		return voucherRuleUrl;
	}

	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setGiftTicketList(ArrayList<VoucherBean> giftTicketList) {
		this.giftTicketList = giftTicketList;
	}

	public void setMaxPage(String maxPage) {
		this.maxPage = maxPage;
	}

	public void setProdList(ArrayList<BuyRobotProductBean> prodList) {
		this.prodList = prodList;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVoucherCount(String voucherCount) {
		this.voucherCount = voucherCount;
	}

	public void setVoucherRuleUrl(String voucherRuleUrl) {
		this.voucherRuleUrl = voucherRuleUrl;
	}

}
