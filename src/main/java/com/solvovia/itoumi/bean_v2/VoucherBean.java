/*
 * Holds one voucher record: its check code, kind, type id, face value, validity times, status,
 * detail link and the products it applies to, plus a boolean selectedFlag. Text fields start empty
 * and productAvailableList starts as an empty list, so a new bean holds no nulls until a setter
 * passes one. getGiftValue alone normalizes its field on read.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class VoucherBean implements Serializable {
	/**
	 * Codes for the status field; status is a plain string, so compare with equals, e.g.
	 * VOUCHER_STATUS_RECEIVED.equals(getStatus()), which is also null-safe.
	 */
	public static final String VOUCHER_STATUS_RECEIVED = "1";//已领取
	public static final String VOUCHER_STATUS_FAILURE = "5";//过期
	
	private static final long serialVersionUID = 1L;
    /**
     * Not among the listed record fields; starts false and changes only through setSelectedFlag.
     */
    private boolean selectedFlag = false;

    /**
     * 返回列表记录
     * (1)	卡券验证码giftCheckCode
     * (2)	卡券种类giftKind:<1转账返现>

     * (4)	卡券类型IDgiftTicketTypeId
     * (5)	卡券面额giftValue
     * (6)	是否适用所有贷款ID标志isForAllProduct
     * (7)	卡券过期时间outTime
     * (9)	卡券状态status
     * (10)	适用贷款产品列表-返回处理后产品列表
     * (11)	卡券使用时间useTime
     */
    /**
     * ·	卡券验证码giftCheckCode
     */
	private String giftCheckCode = "";
	/**
     * ·	卡券种类giftKind:<1:转账返现>
     */
	private String giftKind = "";
	
	/**
     * ·	卡券类型IDgiftTicketTypeId
     */
	private String giftTicketTypeId = "";
	/**
     * ·	卡券面额giftValue
     */
	private String giftValue = "";
	/**
     * ·	是否适用所有贷款ID标志isForAllProduct
     */
	private String isForAllProduct = "";
	/**
     * ·	卡券过期时间outTime
     */
	private String outTime = "";
	/**
     * ·	卡券起始生效时间startUseTime
     */
	private String startUseTime = "";
	/**
     * ·	卡券状态status
     */
	private String status = "";
	/**
     * ·	适用贷款产品列表
     */
	private ArrayList<ProductBean> productAvailableList = new ArrayList<ProductBean>();
	/**
     * ·	卡券使用时间useTime
     */
	private String useTime = "";
	/**
	 * 卡券详情URL
	 */
	private String voucherDetailURL = "";
	/**
	 * Like the other text fields, starts empty and is returned exactly as set.
	 */
	private String lockTime = "";
	/**
	 * 满标起息投资限额
	 */
	private String ticketBizLowAmount = "";
	
	
	public String getGiftCheckCode() {
		return giftCheckCode;
	}
	public String getGiftKind() {
		return giftKind;
	}
	public String getGiftTicketTypeId() {
		return giftTicketTypeId;
	}
	public String getGiftValue() {
		// Null or whitespace-only values become "0" and are written back, so the face value read
		// here is never null or blank; for example "  " returns "0".
		if(giftValue == null||giftValue.trim().length()==0){
			giftValue = "0";
		}
		return giftValue;
	}
	public String getIsForAllProduct() {
		return isForAllProduct;
	}
	public String getLockTime() {
		return lockTime;
	}
	public String getOutTime() {
		return outTime;
	}
	public ArrayList<ProductBean> getProductAvailableList() {
		// Returns the stored list itself, so a caller's changes alter this voucher;
		// setProductAvailableList likewise keeps the list it is given, null included.
		return productAvailableList;
	}
	public boolean getSelectedFlag() {
		return selectedFlag;
	}
	public String getStartUseTime() {
		return startUseTime;
	}
	public String getStatus() {
		return status;
	}
	public String getTicketBizLowAmount() {
		// Returned as stored; unlike giftValue, an empty amount is not replaced with "0".
		return ticketBizLowAmount;
	}
	public String getUseTime() {
		return useTime;
	}
	public String getVoucherDetailURL() {
		return voucherDetailURL;
	}
	public void setGiftCheckCode(String giftCheckCode) {
		this.giftCheckCode = giftCheckCode;
	}
	public void setGiftKind(String giftKind) {
		this.giftKind = giftKind;
	}
	public void setGiftTicketTypeId(String giftTicketTypeId) {
		this.giftTicketTypeId = giftTicketTypeId;
	}
	public void setGiftValue(String giftValue) {
		this.giftValue = giftValue;
	}
	public void setIsForAllProduct(String isForAllProduct) {
		this.isForAllProduct = isForAllProduct;
	}
	public void setLockTime(String lockTime) {
		this.lockTime = lockTime;
	}
	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}
	public void setProductAvailableList(ArrayList<ProductBean> productAvailableList) {
		this.productAvailableList = productAvailableList;
	}
	public void setSelectedFlag(boolean selectedFlag) {
		this.selectedFlag = selectedFlag;
	}
	public void setStartUseTime(String startUseTime) {
		this.startUseTime = startUseTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTicketBizLowAmount(String ticketBizLowAmount) {
		this.ticketBizLowAmount = ticketBizLowAmount;
	}
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
	public void setVoucherDetailURL(String voucherDetailURL) {
		this.voucherDetailURL = voucherDetailURL;
	}
}
