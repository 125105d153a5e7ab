/*
 * Carries the server's answer for setting up the user's portfolio: amounts, status flags, title
 * and content texts, and a recharge link. The amount getters default empty values to "0.00", while
 * getModelId and getHoldAmount turn null into "". Callers can therefore test those two with
 * isEmpty or string methods without a null check. Each defaulting getter writes the default back
 * into its field, so reading mutates the bean.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 设定我的组合实体类
 */
public class BuySetMyCombinationBean extends Body {

    private static final long serialVersionUID = 1L;

    private String amount;
    private String assetsStatus;// 0 非ITM 1 ITM
    private String isCanSetCombination;
    private String status;
    private String modelId;// 模型ID，非ITM时此字段为空
    private String isAuto;//0 需要手动调仓  1 自动调仓
    private String isFirstTime;//0 不是第一次设置智能组合  1 第一次设置智能组合
    private String titleMessage;//标题名称
    private String contentMessage;//标题内容
    private String limitAmount;//组合金额
    private String comName;//重新设定自选组合显示
    private String holdAmount;//持有资产
    private String rechargeUrl;// 点击重新设定的动作：（进入充值页面）

    /******************************** service in ********************************/
    public String getAmount() {
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        return amount;
    }

    public String getAssetsStatus() {
        return assetsStatus;
    }

    public String getIsCanSetCombination() {
        return isCanSetCombination;
    }

    public String getStatus() {
        return status;
    }
    /**
     * Because TextUtils.isEmpty treats null and "" alike, this never returns null, and a result
     * without a model ID reads as "" rather than null.
     */
    public String getModelId() {
        if (TextUtils.isEmpty(modelId)) {
            modelId = "";
        }
        return modelId;
    }

    /**
     * isAuto and isFirstTime have no defaulting, so they return null when the field was never
     * filled, and a check against "0" or "1" must allow for that.
     */
    public String getIsAuto() {
        return isAuto;
    }

    public String getIsFirstTime() {
        return isFirstTime;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    /**
     * limitAmount and amount both fall back to "0.00", so a missing value looks like a zero sum
     * rather than an error.
     */
    public String getLimitAmount() {
        if (TextUtils.isEmpty(limitAmount)) {
            limitAmount = "0.00";
        }
        return limitAmount;
    }

    public String getComName() {
        return comName;
    }

    /**
     * Unlike the other amounts, holdAmount falls back to "" rather than "0.00", so an absent
     * holding can be told apart from a zero one.
     */
    public String getHoldAmount() {
        if (TextUtils.isEmpty(holdAmount)) {
            holdAmount = "";
        }
        return holdAmount;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAssetsStatus(String assetsStatus) {
        this.assetsStatus = assetsStatus;
    }

    public void setIsCanSetCombination(String isCanSetCombination) {
        this.isCanSetCombination = isCanSetCombination;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    public void setContentMessage(String contentMessage) {
        this.contentMessage = contentMessage;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }
}
