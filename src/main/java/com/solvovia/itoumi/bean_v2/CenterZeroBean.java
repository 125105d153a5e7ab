/*
 * Holds an order number, product code and name, capital, accumulated revenue, call date, detail
 * URL and voucher amount as strings. Capital and revenue read as "0.00" when empty and the voucher
 * amount as "0", and each default is written back into its field. Two getVoucherAmount_int
 * variants turn a decimal string into an int by parsing it as a double and casting. The cast
 * truncates toward zero, and a failed parse yields 0.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 定期理财零存计划选择时的零存产品信息
 *
 *
 */
public class CenterZeroBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bizOrderNo = "";// 订单号
    private String subProductCode = "";// 产品code
    private String subProductName = "";// 产品名字
    private String capital = "";// 本金(总共存了多少钱)
    private String annualRevenue = "";// 累计收益
    private String callDate = "";// 起息日
    private String productDetailUrl = "";// 产品详情H5的URL
    /**
     * Unlike the other fields it starts as "0", so getVoucherAmount returns "0" even if it was
     * never set.
     */
    private String voucherAmount = "0";// 代金券金额

    public String getAnnualRevenue() {
        // Null or empty revenue becomes "0.00" and is stored back; the capital and voucher getters
        // follow the same pattern.
        if (TextUtils.isEmpty(annualRevenue)) {
            annualRevenue = "0.00";
        }
        return annualRevenue;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getCallDate() {
        return callDate;
    }

    public String getCapital() {
        if (TextUtils.isEmpty(capital)) {
            capital = "0.00";
        }
        return capital;
    }

    public String getProductDetailUrl() {
        return productDetailUrl;
    }

    public String getSubProductCode() {
        return subProductCode;
    }

    public String getSubProductName() {
        return subProductName;
    }

    public String getVoucherAmount() {
        if (TextUtils.isEmpty(voucherAmount)) {
            voucherAmount = "0";
        }
        return voucherAmount;
    }

    public int getVoucherAmount_int() {
        String cash = getVoucherAmount();
        if (TextUtils.isEmpty(cash)) {
            cash = "0";
        }
        int cashInt = 0;
        try {
            // Parsing through Double accepts decimals: "12.9" gives 12 and "-3.7" gives -3, and
            // values past the int range clamp, so "1e10" gives 2147483647. A non-numeric string
            // throws, the exception is swallowed, and the result stays 0.
            cashInt = (int) Double.valueOf(cash).doubleValue();
        } catch (Exception e) {
        }
        return cashInt;
    }

    /**
     * 将金额字符串截断转化为int型，无法解析时返回0
     *
     * @param doubleStr 金额字符串
     * @return 整数金额
     */
    public int getVoucherAmount_int(String doubleStr) {
        // Same conversion as the no-argument version but on the given string, leaving
        // voucherAmount untouched; null or "" gives 0.
        if (TextUtils.isEmpty(doubleStr)) {
            doubleStr = "0";
        }
        int cashInt = 0;
        try {
            // For example, "50.00" becomes 50, while "abc" throws inside the try and the method
            // returns the initial 0.
            cashInt = (int) Double.valueOf(doubleStr).doubleValue();
        } catch (Exception e) {
        }
        return cashInt;
    }

    public void setAnnualRevenue(String annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setProductDetailUrl(String productDetailUrl) {
        this.productDetailUrl = productDetailUrl;
    }

    public void setSubProductCode(String subProductCode) {
        this.subProductCode = subProductCode;
    }

    public void setSubProductName(String subProductName) {
        this.subProductName = subProductName;
    }

    public void setVoucherAmount(String voucherAmount) {
        this.voucherAmount = voucherAmount;
    }
}
