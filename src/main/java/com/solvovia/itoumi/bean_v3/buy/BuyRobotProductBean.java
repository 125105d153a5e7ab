/*
 * Holds one product entry of a robot portfolio as strings, including its rate, term, minimum
 * amount, step, share and the amounts a user is editing. Several getters replace a null or empty
 * value with a default and write it back into the field, so the first read changes the bean's
 * state and later reads see the default. getPercentage instead returns its default without storing
 * it. getPercentage100 derives a whole-number percent from the same stored share.
 */
package com.solvovia.itoumi.bean_v3.buy;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

/**
 * buyRobot 智能组合产品实体类
 */
public class BuyRobotProductBean extends Body {

    private static final long serialVersionUID = 1L;
 /******************************** service in ********************************/
    /**
     * 产品ID
     */
    private String id;

    /**
     * 挂牌机构（应用编号）
     */
    private String prodType;
    /**
     * 产品编号
     */
    private String productCode;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 期望年利率
     */
    private String annualRate;
    /**
     * 期望年利率是否为浮动
     */
    private String isFloatAnnualRate;
    /**
     * 运行期限天数
     */
    private String runDays;
    /**
     * 运行期限月数
     */
    private String month;
    /**
     * 起投金额
     */
    private String amount;
    /**
     * 增加份额（递增金额）
     */
    private String productNum;
    /**
     * 占比
     */
    private String percentage;
    /**
     * 产品描述
     */
    private String productDesc;
    /**
     * 编辑中投资金额
     */
    private String userBuyAmount = "";
    /**
     * 尚可投金额（编辑页首次请求时为该值，当用户编辑金额后发生变化，退出编辑页再次进入时变为编辑中投资金额
     */
    private String userMaxAmount = "";

    public String getId() {
        return id;
    }

    public String getProdType() {
        return prodType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so this never returns null. A setter call with
     * null is undone on the next read, which stores "0" in the field.
     */
    public String getAnnualRate() {
        if (TextUtils.isEmpty(annualRate)) {
            annualRate = "0";
        }
        return annualRate;
    }

    /**
     * 期望年利率是否是浮动 0 否 1 是
     *
     * @return
     */
    public String getIsFloatAnnualRate() {
        return isFloatAnnualRate;
    }

    public String getRunDays() {
        return runDays;
    }

    public String getMonth() {
        return month;
    }

    /**
     * Same write-back defaulting as getAnnualRate, but the default "0.00" carries two decimals so
     * it matches money formatting.
     */
    public String getAmount() {
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        return amount;
    }

    /**
     * The step amount falls back to "0", not "0.00", so code that formats it as money must add the
     * decimals itself.
     */
    public String getProductNum() {
        if (TextUtils.isEmpty(productNum)) {
            productNum = "0";
        }
        return productNum;
    }

    /**
     * Unlike the other defaulting getters, this leaves the field untouched, so a null percentage
     * stays null and getPercentage100 keeps seeing it as empty.
     */
    public String getPercentage() {
        return TextUtils.isEmpty(percentage) ? "0" : percentage;
    }

    // 占比乘以100后取整
    public String getPercentage100() {
        // Parses the share as a float, scales it by 100 and casts to int, which drops the
        // fraction: "0.125" gives 12.5 and then "12". A non-numeric share throws
        // NumberFormatException.
        return TextUtils.isEmpty(percentage) ? "0" : "" + (int) (Float.parseFloat(percentage) * 100.0F);
    }

    /**
     * Both user amount fields start as "", so before any setter call these getters return "0.00"
     * and store it.
     */
    public String getUserBuyAmount() {
        if (TextUtils.isEmpty(userBuyAmount)) {
            userBuyAmount = "0.00";
        }
        return userBuyAmount;
    }

    public String getUserMaxAmount() {
        if (TextUtils.isEmpty(userMaxAmount)) {
            userMaxAmount = "0.00";
        }
        return userMaxAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setUserBuyAmount(String userBuyAmount) {
        this.userBuyAmount = userBuyAmount;
    }

    public void setUserMaxAmount(String userMaxAmount) {
        this.userMaxAmount = userMaxAmount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }


    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public void setIsFloatAnnualRate(String isFloatAnnualRate) {
        this.isFloatAnnualRate = isFloatAnnualRate;
    }

    public void setRunDays(String runDays) {
        this.runDays = runDays;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

 /* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }
}
