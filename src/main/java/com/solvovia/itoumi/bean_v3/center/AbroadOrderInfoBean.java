/*
 * Holds one overseas order row with a product ID, a name, buy and current prices, a current total
 * and several other values, all as strings. Every field starts as "", and most getters write a
 * default back when the field is empty, so a missing number reads as zero.
 */
package com.solvovia.itoumi.bean_v3.center;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

public class AbroadOrderInfoBean extends Body {
    private String productId = "";
    private String investName = "";
    private String buyPrice = "";
    private String nowPrice = "";
    private String buyPer = "";
    private String nowTotalMoney = "";
    private String nowHave = "";
    private String upordown = "";

    /******************************** service in ********************************/

    public String getBuyPer() {
        if (TextUtils.isEmpty(buyPer))
            buyPer = "0";
        return buyPer;
    }

    public String getBuyPrice() {
        if (TextUtils.isEmpty(buyPrice))
            buyPrice = "0.00";
        return buyPrice;
    }

    /**
     * getInvestName and getProductId have no default, so they return "" until set, or null after a
     * null setter call.
     */
    public String getInvestName() {
        return investName;
    }

    public String getNowHave() {
        if (TextUtils.isEmpty(nowHave))
            nowHave = "0";
        return nowHave;
    }

    public String getNowPrice() {
        if (TextUtils.isEmpty(nowPrice))
            nowPrice = "0.00";
        return nowPrice;
    }

    public String getNowTotalMoney() {
        if (TextUtils.isEmpty(nowTotalMoney))
            nowTotalMoney = "0.00";
        return nowTotalMoney;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * upordown is defaulted like a price, "0.00", not like a count, so a caller that checks for a
     * sign gets this unsigned zero when the value is missing.
     */
    public String getUpordown() {
        if (TextUtils.isEmpty(upordown))
            upordown = "0.00";
        return upordown;
    }

    public void setBuyPer(String buyPer) {
        this.buyPer = buyPer;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setInvestName(String investName) {
        this.investName = investName;
    }

    public void setNowHave(String nowHave) {
        this.nowHave = nowHave;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setNowTotalMoney(String nowTotalMoney) {
        this.nowTotalMoney = nowTotalMoney;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUpordown(String upordown) {
        this.upordown = upordown;
    }

/* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }
}
