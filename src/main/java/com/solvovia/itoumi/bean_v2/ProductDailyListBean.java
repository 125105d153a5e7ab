/*
 * Parses a JSON response whose prodList array holds products of several types, and keeps only the
 * entries whose prodType is "3". Each kept entry becomes a ProductDailyBean that is appended to
 * productDailyInfoList. praseJsonObj reads every key by hand with org.json and returns this. A
 * JSONException is logged and swallowed, so the caller still gets this object holding the entries
 * that were finished before the failure. investorNo, prodType, subProductCode and systemIdentify
 * are filled only through their setters.
 */
package com.solvovia.itoumi.bean_v2;

import android.util.Log;

import cn.com.prinoto.model.bean.base.Body;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides Body's praseJsonObj to fill productDailyInfoList; the other fields here are plain
 * holders with getters and setters.
 */
public class ProductDailyListBean extends Body {
    private String investorNo;

    private String prodType;

    /**
     * The Gson annotation maps the JSON key "prodList" to this field for Gson-based
     * deserialization; praseJsonObj reads the same key itself and does not use the annotation.
     */
    @SerializedName("prodList")
    private ArrayList<ProductDailyBean> productDailyInfoList; //天天金理财


    private String subProductCode;
    private String systemIdentify;

    /**
     * Starts with an empty list so that praseJsonObj can append to it straight away and the getter
     * returns a list before any parse.
     */
    public ProductDailyListBean() {
        productDailyInfoList = new ArrayList<ProductDailyBean>();
    }

    public String getInvestorNo() {
        return investorNo;
    }

    public void setInvestorNo(String investorNo) {
        this.investorNo = investorNo;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public ArrayList<ProductDailyBean> getProductDailyInfoList() {
        return productDailyInfoList;
    }

    /**
     * The field is assigned the passed list itself, so a later praseJsonObj call appends its
     * entries into the caller's list.
     */
    public void setProductDailyInfoList(
            ArrayList<ProductDailyBean> productDailyInfoList) {
        this.productDailyInfoList = productDailyInfoList;
    }

    public String getSubProductCode() {
        return subProductCode;
    }

    public void setSubProductCode(String subProductCode) {
        this.subProductCode = subProductCode;
    }

    public String getSystemIdentify() {
        return systemIdentify;
    }

    public void setSystemIdentify(String systemIdentify) {
        this.systemIdentify = systemIdentify;
    }

    /**
     * Appends one ProductDailyBean per "3"-type entry to the current list without clearing it
     * first, so calling this twice on the same object yields the entries of both responses.
     */
    @Override
    public Body praseJsonObj(String strJson) {
        try {
            JSONObject jsonObjRes = new JSONObject(strJson);
            JSONObject jsonObj;


            // "prodList" must be present and must be an array; otherwise the exception is thrown
            // before any entry is read, and the list is left as it was.
            JSONArray prodListArray = jsonObjRes.getJSONArray("prodList");
            // Entries of any other prodType are passed over without error; for types ["1", "3",
            // "2", "3"], two beans are appended, one each from the second and fourth entries.
            for (int i = 0; i < prodListArray.length(); i++) {
                jsonObj = prodListArray.getJSONObject(i);

                // Required keys in this branch are read with getString, getJSONObject or
                // getJSONArray, so each one must be present; keys marked optional are read with
                // optString. A missing required key throws and ends parsing of this entry and all
                // later entries.
                if (jsonObj.getString("prodType").equals("3")) {
                    /**天天金理财*/
                    ProductDailyBean productDailyBean = new ProductDailyBean();
                    //prodType	是	产品类型（其他）: 3---天天金理财
                    productDailyBean.setProdType(jsonObj.getString("prodType"));
                    //prodName	是	产品名称
                    productDailyBean.setProdName(jsonObj.getString("prodName"));
                    //shareInfo	分享内容文案
                    JSONObject shareInfoObj = jsonObj.getJSONObject("shareInfo");
                    productDailyBean.setShareTitle(shareInfoObj
                            .getString("shareTitle"));
                    productDailyBean.setShareContent(shareInfoObj
                            .getString("shareContent"));
                    productDailyBean.setShareUrl(shareInfoObj
                            .getString("shareUrl"));
                    //yearIrr	是	预期年化收益率（显示）
                    productDailyBean.setYearIrr(jsonObj.getString("yearIrr"));
                    //todayBuyNumber	是	24小时内购买人次(显示)
                    productDailyBean.setTodayBuyNumber(jsonObj.getString("todayBuyNumber"));
                    //promoDesc	是	推广描述文字（显示）
                    productDailyBean.setPromoDesc(jsonObj.getString("promoDesc"));
                    //promoUrl	是	推广描述连接（显示）
                    productDailyBean.setPromoUrl(jsonObj.getString("promoUrl"));
                    //minAmount	是	起购金额（显示）
                    productDailyBean.setMinAmount(jsonObj.getString("minAmount"));
                    //prodAmount	是	历史日均金额（显示）
                    productDailyBean.setProdAmount(jsonObj.getString("prodAmount"));
                    //drewRule	是	提取规则（显示）
                    productDailyBean.setDrewRule(jsonObj.getString("drewRule"));
                    //startDate	是	生息日（显示）
                    productDailyBean.setStartDate(jsonObj.getString("startDate"));
                    //appendInfoList	是	补充信息列表

                    ProductAppendInfoBean appendInfoBean = null;

                    // "appendInfoList" is required, but it may be empty, in which case no
                    // agreement fields or extra append info are set.
                    JSONArray apJsonArray = jsonObj.getJSONArray("appendInfoList");
                    for (int j = 0; j < apJsonArray.length(); ++j) {
                        // A fresh bean is made for every element, but only the default branch
                        // attaches it; the three known keys go into dedicated fields on
                        // productDailyBean instead.
                        appendInfoBean = new ProductAppendInfoBean();
                        JSONObject object = apJsonArray.getJSONObject(j);
                        // Every element needs appendInfoKey, appendInfoDesc and appendInfoUrl. If
                        // a known key appears twice, the later element overwrites the earlier desc
                        // and url. Any unknown key is added to getAppendInfo() with only its desc
                        // and url, and the key itself is not kept.
                        switch (object.getString("appendInfoKey")) {
                            case "loanAgreement":
                                productDailyBean.setLoanAgreementDesc(object.getString("appendInfoDesc"));
                                productDailyBean.setLoanAgreementUrl(object.getString("appendInfoUrl"));
                                break;
                            case "investmentServicesAgreement":
                                productDailyBean.setInvestmentServicesAgreementDesc(object.getString("appendInfoDesc"));
                                productDailyBean.setInvestmentServicesAgreementUrl(object.getString("appendInfoUrl"));
                                break;
                            case "assignmentOfDebtAgreement":
                                productDailyBean.setAssignmentOfDebtAgreementDesc(object.getString("appendInfoDesc"));
                                productDailyBean.setAssignmentOfDebtAgreementUrl(object.getString("appendInfoUrl"));
                                break;
                            default:
                                appendInfoBean.setAppendInfoDesc(object.getString("appendInfoDesc"));
                                appendInfoBean.setAppendInfoUrl(object.getString("appendInfoUrl"));
                                productDailyBean.getAppendInfo().add(appendInfoBean);
                                break;
                        }
                    }

                    //prodNo	是	产品编号
                    productDailyBean.setProdNo(jsonObj.getString("prodNo"));
                    //isSoldOut	否	是否售罄（队列不用），0为否，1为是
                    productDailyBean.setIsSoldOut(jsonObj.optString("isSoldOut"));
                    //isSoldOutButtonStr	否	售罄按钮显示内容（队列不用，售罄按钮字数长）
                    productDailyBean.setIsSoldOutButtonStr(jsonObj.optString("isSoldOutButtonStr"));
                    //isStartSell	否	是否起售(队列不用)，0为否，1为是
                    productDailyBean.setIsStartSell(jsonObj.optString("isStartSell"));
                    //isStartSellButtonStr	否	起售按钮显示内容（队列不用，开放按钮字数长）
                    productDailyBean.setIsStartSellButtonStr(jsonObj.optString("isStartSellButtonStr"));
                    //isAvailable	是	是否可用，0为否， 1为是
                    productDailyBean.setIsAvailable(jsonObj.getString("isAvailable"));
                    //isBuyValidationLimitMassage	否	当 isAvailable 为 0时有值，返回限制信息用于弹窗提示
                    productDailyBean.setIsBuyValidationLimitMassage(jsonObj.optString("isBuyValidationLimitMassage"));
                    // "description" carries no spec comment but is read with getString, so an
                    // entry without it ends parsing like any other required key.
                    productDailyBean.setDescription(jsonObj.getString("description"));
                    //userBuyAmount	否	用户累计购买金额
                    productDailyBean.setUserBuyAmount(jsonObj.optString("userBuyAmount"));
                    //maxAmount	否	最大可购买金额
                    productDailyBean.setMaxAmount(jsonObj.optString("maxAmount"));
                    //userMaxAmount	否	用户最大可购买剩余金额
                    productDailyBean.setUserMaxAmount(jsonObj.optString("userMaxAmount"));

                    //添加到天天金理财列表
                    productDailyInfoList.add(productDailyBean);
                }
            }

        } catch (JSONException e) {
            // Because the bean is added to the list only as the last step, the entry that failed
            // is dropped while the entries before it stay in the list.
            Log.e("", "" + e);
        }
        // Returns this object whatever happened above, so callers cannot tell a failed parse from
        // one that had no "3" entries.
        return this;
    }
}
