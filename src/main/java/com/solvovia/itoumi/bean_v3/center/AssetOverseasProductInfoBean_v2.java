/*
 * Holds one page of a user's overseas trade records, with the paging and status values that came
 * with it. The values are string fields plus a list of deal beans, read and written through plain
 * getters and setters. Every string starts empty and the list starts as an empty ArrayList, so
 * callers can read any of them before a setter runs.
 */
package com.solvovia.itoumi.bean_v3.center;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;
import java.util.List;

public class AssetOverseasProductInfoBean_v2 extends Body{
    // 状态
    private String status = "";
    // 用户id
    private String userId = "";
    //起始序号
    private String startNum = "";
    // 返回的交易记录条数
    private String batchCount = "";
    //美股账户状态
    private String accountType = "";

    /**
     * Package-private, unlike the other fields, so classes in this package can reach the list
     * directly as well as through the accessors.
     */
    List<AbroadDealInfoBean> abroadDealList = new ArrayList<>();

    //报告URL
    private String reportUrl = "";
    public List<AbroadDealInfoBean> getAbroadDealList() {
        return abroadDealList;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBatchCount() {
        return batchCount;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getStartNum() {
        return startNum;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    /**
     * Stores the given reference as it is, so passing null replaces the initial empty list with
     * null.
     */
    public void setAbroadDealList(List<AbroadDealInfoBean> abroadDealList) {
        this.abroadDealList = abroadDealList;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBatchCount(String batchCount) {
        this.batchCount = batchCount;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
