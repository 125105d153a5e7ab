/*
 * Serializable carrier of thirteen string fields, each with a getter and setter. Fields start as
 * empty strings. Four getters (total money, free withdraw money, minimum fee and minimum rate) use
 * TextUtils.isEmpty to substitute a default and store it back. The rest return fields as set, so
 * an unset one reads as the empty string.
 */
package com.solvovia.itoumi.bean_v2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 理财中心 资金流动 虚拟服务信息实体类
 */
public class CenterVirtualBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String withdrawRuleUrl = "";// 规则对应的H5的URL
    private String totalMoney = "";// 总投资金额
    private String nextWorkDay = "";// 下一个工作日
    /**
     * The only field whose default carries four decimals; see getMinRate.
     */
    private String minRate = "";
    private String minFeeMoney = "";
    private String isFree = "";// 是否免费提现
    private String freeWithdrawMoney = "";
    private String fee_copyWriter = "";
    private String chargeStartTime = "";
    private String account_copyWriter = "";
    private String pertime_tx_max = "";
    private String pertime_tx_min = "";
    private String toAccountTime_copyWriter = "";


    public String getAccount_copyWriter() {
        return account_copyWriter;
    }

    public String getChargeStartTime() {
        return chargeStartTime;
    }

    public String getFee_copyWriter() {
        return fee_copyWriter;
    }

    public String getFreeWithdrawMoney() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both read as "0.00";
        // a string of spaces is not empty and is returned unchanged.
        if (TextUtils.isEmpty(freeWithdrawMoney)) {
            freeWithdrawMoney = "0.00";
        }
        return freeWithdrawMoney;
    }


    public String getIsFree() {
        return isFree;
    }

    public String getMinFeeMoney() {
        // Same write-back default as getFreeWithdrawMoney: null or "" becomes "0.00".
        if (TextUtils.isEmpty(minFeeMoney)) {
            minFeeMoney = "0.00";
        }
        return minFeeMoney;
    }

    public String getMinRate() {
        // The rate default has four decimal places, "0.0000", against two for the money fields, so
        // a missing rate reads as "0.0000", not "0.00".
        if (TextUtils.isEmpty(minRate)) {
            minRate = "0.0000";
        }
        return minRate;
    }

    public String getNextWorkDay() {
        return nextWorkDay;
    }

    /**
     * Returned as stored with no default: an unset limit reads as "" and a limit set to null reads
     * as null, so callers must handle both before parsing.
     */
    public String getPertime_tx_max() {
        return pertime_tx_max;
    }

    /**
     * Same as the maximum: no fallback is applied.
     */
    public String getPertime_tx_min() {
        return pertime_tx_min;
    }

    public String getToAccountTime_copyWriter() {
        return toAccountTime_copyWriter;
    }

    public String getTotalMoney() {
        // Null or empty total money becomes "0.00" and is stored back into the field.
        if (TextUtils.isEmpty(totalMoney)) {
            totalMoney = "0.00";
        }
        return totalMoney;
    }

    public String getWithdrawRuleUrl() {
        return withdrawRuleUrl;
    }

    public void setAccount_copyWriter(String accountCopyWriter) {
        this.account_copyWriter = accountCopyWriter;
    }

    public void setChargeStartTime(String chargeStartTime) {
        this.chargeStartTime = chargeStartTime;
    }


    public void setFee_copyWriter(String feeCopyWriter) {
        this.fee_copyWriter = feeCopyWriter;
    }

    public void setFreeWithdrawMoney(String freeWithdrawMoney) {
        this.freeWithdrawMoney = freeWithdrawMoney;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setMinFeeMoney(String minFeeMoney) {
        this.minFeeMoney = minFeeMoney;
    }

    public void setMinRate(String minRate) {
        this.minRate = minRate;
    }

    public void setNextWorkDay(String nextWorkday) {
        this.nextWorkDay = nextWorkday;
    }

    public void setPertime_tx_max(String pertimeTxMax) {
        this.pertime_tx_max = pertimeTxMax;
    }

    public void setPertime_tx_min(String pertimeTxMin) {
        this.pertime_tx_min = pertimeTxMin;
    }

    public void setToAccountTime_copyWriter(String toAccountTimeCopyWriter) {
        this.toAccountTime_copyWriter = toAccountTimeCopyWriter;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setWithdrawRuleUrl(String withdrawRuleUrl) {
        this.withdrawRuleUrl = withdrawRuleUrl;
    }

}
