/*
 * Holds one record's type name, amount, creation time and detail URL as strings; only the amount
 * getter applies a fallback.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 理财中心 交易记录 实体类
 */
public class CenterVirtualDealBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String financeTypeName = "";// 交易类型
    private String amount = "";// 交易金额
    private String createTime = "";// 交易日期
    private String detaiUrl = "";// 需要跳转到H5的URL


    public String getAmount() {
        // Null or empty becomes "0.00" through TextUtils.isEmpty and is written back, so getAmount
        // never returns null or an empty string.
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetaiUrl() {
        return detaiUrl;
    }

    public String getFinanceTypeName() {
        return financeTypeName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetaiUrl(String detaiUrl) {
        this.detaiUrl = detaiUrl;
    }

    public void setFinanceTypeName(String financeTypeName) {
        this.financeTypeName = financeTypeName;
    }

}
