/*
 * Parses a product list response into ProductBean objects held in productInfoList, and replaces
 * the previous contents each time the productInfoList array is read. Each entry's prodType picks
 * the branch. Types "0" and "1" fill the bean's own fields from keys that are all optional. Type
 * "3" builds a nested ProductDailyBean from the dailyInfo object, type "4" is skipped, and any
 * other type is kept with only prodType set. praseJsonObj returns this; a JSONException ends the
 * parse and keeps whatever entries were added before it. callDate, subProductCode and json are set
 * only through their setters.
 */
package com.solvovia.itoumi.bean_v2;

import android.util.Log;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListBean extends Body {

    private String callDate;
    private String subProductCode;
    private ArrayList<ProductBean> productInfoList;
    private String json = "";

    /**
     * Starts with an empty list so the getter returns a list before any parse and praseJsonObj can
     * clear and refill it.
     */
    public ProductListBean() {
        productInfoList = new ArrayList<ProductBean>();
    }

    /**
     * @return the productInfoList
     */
    public ArrayList<ProductBean> getProductInfoList() {
        return productInfoList;
    }

    /**
     * Builds one ProductBean per array entry and appends it to productInfoList in array order,
     * then returns this so the caller gets the filled object.
     */
    @Override
    public Body praseJsonObj(String strJson) {
        try {
            JSONObject jsonObjRes = new JSONObject(strJson);
            JSONObject jsonObj;
            JSONObject jsonObj1;

            // The array is fetched before the clear below, so a response without "productInfoList"
            // throws first and the list keeps its previous contents.
            JSONArray mProductBean = jsonObjRes.getJSONArray("productInfoList");

            // Clearing empties the list in place, so a list passed in through setProductInfoList
            // is emptied as well; with no clear, repeated parses would pile up entries.
            if (this.productInfoList.size() > 0) {
                this.productInfoList.clear();
            }

            for (int i = 0; i < mProductBean.length(); ++i) {
                ProductBean bean = new ProductBean();
                JSONObject beanObj = mProductBean.getJSONObject(i);
                // prodType is required; an entry without it throws to the outer catch, which ends
                // parsing of this entry and all later ones.
                String prodType = beanObj.getString("prodType");
                bean.setProdType(prodType);
                // "0" and "1" share one branch. In it every key is guarded by has(), so a missing
                // key leaves that field at whatever ProductBean holds by default rather than
                // failing.
                if ("0".equals(prodType) || "1".equals(prodType)) {
                    // 多退宝 主产品 1  附加产品 0
                    if (beanObj.has("subProductName")) {
                        bean.setSubProductName(beanObj.getString("subProductName"));
                    }
                    if (beanObj.has("descriptionName")) {
                        bean.setDescriptionName(beanObj.getString("descriptionName"));
                    }
                    if (beanObj.has("recommand")) {
                        // Each array element is read as a string and appended in order to the
                        // bean's recommand list.
                        JSONArray recommand = beanObj.getJSONArray("recommand");
                        for (int j = 0; j < recommand.length(); ++j) {
                            bean.getRecommand().add(recommand.getString(j));
                        }
                    }
                    if (beanObj.has("annualRate")) {
                        bean.setAnnualRate(beanObj.getString("annualRate"));
                    }
                    if (beanObj.has("isRealizable")) {
                        bean.setIsRealizable(beanObj.getString("isRealizable"));
                    }
                    if (beanObj.has("daysDesc")) {
                        bean.setDaysDesc(beanObj.getString("daysDesc"));
                    }
                    if (beanObj.has("runDays")) {
                        bean.setRunDays(beanObj.getString("runDays"));
                    }
                    // The JSON key is "closeDay", but the value is stored through setCloseDays.
                    if (beanObj.has("closeDay")) {
                        bean.setCloseDays(beanObj.getString("closeDay"));
                    }
                    if (beanObj.has("promoDesc")) {
                        bean.setPromoDesc(beanObj.getString("promoDesc"));
                    }
                    if (beanObj.has("isSoldOut")) {
                        bean.setIsSoldOut(beanObj.getString("isSoldOut"));
                    }
                    // "isSoldOutButtonStr" is stored in the Short button-text field;
                    // "isStartSellButtonStr" below is handled the same way.
                    if(beanObj.has("isSoldOutButtonStr")){
                        bean.setIsSoldOutButtonStrShort(beanObj.getString("isSoldOutButtonStr"));
                    }
                    if(beanObj.has("isSoldOutMessage")){
                        bean.setIsSoldOutMessage(beanObj.getString("isSoldOutMessage"));
                    }
                    if (beanObj.has("isStartSell")) {
                        bean.setIsStartSell(beanObj.getString("isStartSell"));
                    }
                    if (beanObj.has("isStartSellButtonStr")) {
                        bean.setIsStartSellButtonStrShort(beanObj.getString("isStartSellButtonStr"));
                    }
                    if(beanObj.has("isStartSellMessage")){
                        bean.setIsStartSellMessage(beanObj.getString("isStartSellMessage"));
                    }
                    if (beanObj.has("subProductCode")) {
                        bean.setSubProductCode(beanObj.getString("subProductCode"));
                    }
                    // The per-product key is lowercase "calldate"; it is stored on the bean and
                    // never reaches this class's callDate field.
                    if (beanObj.has("calldate")) {
                        bean.setCalldate(beanObj.getString("calldate"));
                    }
                    if (beanObj.has("shareInfo")) {
                        // shareInfo must be a JSON object when it is present, or getJSONObject
                        // throws and ends the whole parse. Its four keys are each optional.
                        jsonObj = beanObj.getJSONObject("shareInfo");
                        if (jsonObj.has("shareTitle")) {
                            bean.setShareTitle(jsonObj.getString("shareTitle"));
                        }
                        if (jsonObj.has("shareContent")) {
                            bean.setShareContent(jsonObj.getString("shareContent"));
                        }
                        if (jsonObj.has("shareUrl")) {
                            bean.setShareUrl(jsonObj.getString("shareUrl"));
                        }
                        if (jsonObj.has("shareImgUrl")) {
                            bean.setShareImgUrl(jsonObj.getString("shareImgUrl"));
                        }
                    }
                    if (beanObj.has("baseAnnualRate")) {
                        bean.setBaseAnnualRate(beanObj.getString("baseAnnualRate"));
                    }

                    if (beanObj.has("sellAmount")) {
                        bean.setSellAmount(beanObj.getString("sellAmount"));
                    }

                    // This reads back the value stored from "isRealizable" above, so the setter
                    // must run first. realizedDesc and realizedURL are read only when that value
                    // is "0".
                    String isRealizable = bean.getIsRealizable();
                    if ("0".equals(isRealizable)) {
                        //不可变现
                        if (beanObj.has("realizedDesc")) {
                            bean.setRealizedDesc(beanObj.getString("realizedDesc"));
                        }
                        if (beanObj.has("realizedURL")) {
                            bean.setRealizedURL(beanObj.getString("realizedURL"));
                        }
                    }

                    // 判断是否是返现产品
                    if (beanObj.has("isCashBack")) {
                        bean.setIsCashBack(beanObj.getString("isCashBack"));
                    }
                    // This reads back the value just stored, so cash-back details are read only
                    // when isCashBack is "0". For example, a subCashBack array of two objects adds
                    // two CashBackBean items in order, each with only the keys its object has.
                    String isCashBack = bean.getIsCashBack();
                    if ("0".equals(isCashBack)) {
                        if (beanObj.has("cashBackDesc")) {
                            bean.setCashBackDesc(beanObj.getString("cashBackDesc"));
                        }
                        if (beanObj.has("subCashBack")) {
                            // Every element must be a JSON object; a non-object element throws to
                            // the outer catch and ends the parse.
                            JSONArray backJsonArray = beanObj.getJSONArray("subCashBack");
                            for (int j = 0; j < backJsonArray.length(); ++j) {
                                jsonObj1 = backJsonArray.getJSONObject(j);
                                CashBackBean cb = new CashBackBean();
                                if (jsonObj1.has("bizminAmount")) {
                                    cb.setBizminAmount(jsonObj1.getString("bizminAmount"));
                                }
                                if (jsonObj1.has("bizmaxAmount")) {
                                    cb.setBizmaxAmount(jsonObj1.getString("bizmaxAmount"));
                                }
                                if (jsonObj1.has("cashbackAmount")) {
                                    cb.setCashbackAmount(jsonObj1.getString("cashbackAmount"));
                                }
                                if (jsonObj1.has("subproductid")) {
                                    cb.setSubproductid(jsonObj1.getString("subproductid"));
                                }
                                bean.getCashBackList().add(cb);
                            }
                        }
                    }
                    if (beanObj.has("promoUrl")) {
                        bean.setPromoUrl(beanObj.getString("promoUrl"));
                    }
                    if (beanObj.has("valueday")) {
                        bean.setValueday(beanObj.getString("valueday"));
                    }
                    if (beanObj.has("minAmount")) {
                        bean.setMinAmount(beanObj.getString("minAmount"));
                    }
                    if (beanObj.has("maxAmount")) {
                        bean.setMaxAmount(beanObj.getString("maxAmount"));
                    }
                    if (beanObj.has("appendInfoList")) {
                        // Unlike the type "3" branch, each append entry here keeps its
                        // appendInfoKey, and no key gets special handling.
                        JSONArray infoJsonArray = beanObj.getJSONArray("appendInfoList");
                        for (int j = 0; j < infoJsonArray.length(); ++j) {
                            jsonObj1 = infoJsonArray.getJSONObject(j);
                            ProductAppendInfoBean ag = new ProductAppendInfoBean();
                            if (jsonObj1.has("appendInfoKey")) {
                                ag.setAppendInfoKey(jsonObj1.getString("appendInfoKey"));
                            }
                            if (jsonObj1.has("appendInfoDesc")) {
                                ag.setAppendInfoDesc(jsonObj1.getString("appendInfoDesc"));
                            }
                            if (jsonObj1.has("appendInfoUrl")) {
                                ag.setAppendInfoUrl(jsonObj1.getString("appendInfoUrl"));
                            }
                            bean.getAppendInfo().add(ag);
                        }
                    }
                    if (beanObj.has("isAvailable")) {
                        bean.setIsAvailable(beanObj.getString("isAvailable"));
                    }
                    if (beanObj.has("isBuyValidationLimitMassage")) {
                        bean.setIsBuyValidationLimitMassage(beanObj.getString("isBuyValidationLimitMassage"));
                    }
                    if (beanObj.has("purchaseAgreementList")) {
                        // Has the same element shape as appendInfoList, but goes into the separate
                        // purchase agreement list.
                        JSONArray purchaseAgreementJsonArray = beanObj.getJSONArray("purchaseAgreementList");
                        for (int j = 0; j < purchaseAgreementJsonArray.length(); ++j) {
                            jsonObj1 = purchaseAgreementJsonArray.getJSONObject(j);
                            ProductAppendInfoBean ag = new ProductAppendInfoBean();
                            if (jsonObj1.has("appendInfoKey")) {
                                ag.setAppendInfoKey(jsonObj1.getString("appendInfoKey"));
                            }
                            if (jsonObj1.has("appendInfoDesc")) {
                                ag.setAppendInfoDesc(jsonObj1.getString("appendInfoDesc"));
                            }
                            if (jsonObj1.has("appendInfoUrl")) {
                                ag.setAppendInfoUrl(jsonObj1.getString("appendInfoUrl"));
                            }
                            bean.getPurchaseAgreement().add(ag);
                        }
                    }
                    if (beanObj.has("ticketMaxAmount")) {
                        bean.setTicketMaxAmount(beanObj.getString("ticketMaxAmount"));
                    }
                    if (beanObj.has("bizTicketAmountRatio")) {
                        bean.setBizTicketAmountRatio(beanObj.getString("bizTicketAmountRatio"));
                    }
                } else if ("3".equals(prodType)) {
                    // The ProductDailyBean is created even when dailyInfo turns out to be absent;
                    // in that case it is simply never attached.
                    ProductDailyBean dailyInfo = new ProductDailyBean();
                    /**天天金*/
                    //dailyInfo	否	天天金信息
                    jsonObj = beanObj.optJSONObject("dailyInfo");
                    // optJSONObject gives null when dailyInfo is missing or is not an object. The
                    // product is then still added below, with only prodType set and no daily bean.
                    if(jsonObj != null){
                        // prodNo, prodName, description, yearIrr, prodAmount, isSoldOutMessage,
                        // isStartSellButtonStr, isStartSellMessage and subProductCode are read
                        // without a has() guard. If any one is missing, the outer catch ends the
                        // parse and this entry is not added.
                        dailyInfo.setProdNo(jsonObj.getString("prodNo"));
                        dailyInfo.setProdName(jsonObj.getString("prodName"));
                        dailyInfo.setDescription(jsonObj.getString("description"));
                        if(jsonObj.has("recommand")) {
                            // recommand is optional here even though the spec comment below marks
                            // it as required.
                            JSONArray recommand = jsonObj.getJSONArray("recommand");
                            for (int j = 0; j < recommand.length(); ++j) {
                                dailyInfo.getRecommand().add(recommand.getString(j));
                            }
                        }
                        dailyInfo.setYearIrr(jsonObj.getString("yearIrr"));
                        dailyInfo.setProdAmount(jsonObj.getString("prodAmount"));
                        if(jsonObj.has("promoDesc"))
                            dailyInfo.setPromoDesc(jsonObj.getString("promoDesc"));
                        if(jsonObj.has("isSoldOut"))
                            dailyInfo.setIsSoldOut(jsonObj.getString("isSoldOut"));
                        if(jsonObj.has("isSoldOutButtonStr"))
                            dailyInfo.setIsSoldOutButtonStrShort(jsonObj.getString("isSoldOutButtonStr"));
                        // Unlike the keys around it, isSoldOutMessage is read unguarded, so it is
                        // required.
                        dailyInfo.setIsSoldOutMessage(jsonObj.getString("isSoldOutMessage"));
                        if(jsonObj.has("isStartSell"))
                            dailyInfo.setIsStartSell(jsonObj.getString("isStartSell"));
                        // The key read is "isStartSellButtonStr", stored in the Short field, and
                        // it is required.
                        dailyInfo.setIsStartSellButtonStrShort(jsonObj.getString("isStartSellButtonStr"));
                        dailyInfo.setIsStartSellMessage(jsonObj.getString("isStartSellMessage"));
                        /**prodNo	是	产品编号
                        prodName	是	产品名称
                        description	是	一句话描述
                        recommand	是	推荐列表，个数不限
                        yearIrr	是	预期年化收益率
                        prodAmount	是	历史日均金额
                        promoDesc	否	推广描述，天天金推广活动
                        isSoldOut	否	是否售罄（队列不用），0为否，1为是
                        isSoldOutButtonStrShort 否 售罄按钮显示内容
                        isSoldOutMessage	是	售罄文案（弹窗文案）
                        isStartSell	否	是否起售(队列不用)，0为否，1为是
                        isStartSellButtonStrShort	是 起售按钮显示内容
                        isStartSellMessage 是 起售文案（弹窗文案）*/
                        //subProductCode	是	产品编码
                        dailyInfo.setSubProductCode(jsonObj.getString("subProductCode"));
                        //shareInfo	否	分享内容文案
                        if(jsonObj.has("shareInfo")) {
                            // This inner catch keeps a bad shareInfo from ending the parse. Share
                            // fields read before the failure stay set, and parsing of the entry
                            // goes on.
                            try {
                                JSONObject shareInfoObj = jsonObj.getJSONObject("shareInfo");
                                if (shareInfoObj.has("shareTitle"))
                                    dailyInfo.setShareTitle(shareInfoObj.getString("shareTitle"));
                                if (shareInfoObj.has("shareContent"))
                                    dailyInfo.setShareContent(shareInfoObj.getString("shareContent"));
                                if (shareInfoObj.has("shareUrl"))
                                    dailyInfo.setShareUrl(shareInfoObj.getString("shareUrl"));
                                if (shareInfoObj.has("shareImgUrl"))
                                    dailyInfo.setShareImgUrl(shareInfoObj.getString("shareImgUrl"));
                            } catch (JSONException e) {
                                Log.e("", "" + e);
                            }

                        }
                        if(jsonObj.has("todayBuyNumber"))
                            dailyInfo.setTodayBuyNumber(jsonObj.getString("todayBuyNumber"));
                        if(jsonObj.has("promoUrl"))
                            dailyInfo.setPromoUrl(jsonObj.getString("promoUrl"));
                        if(jsonObj.has("minAmount"))
                            dailyInfo.setMinAmount(jsonObj.getString("minAmount"));
                        if(jsonObj.has("drewRule"))
                            dailyInfo.setDrewRule(jsonObj.getString("drewRule"));
                        if(jsonObj.has("startDate"))
                            dailyInfo.setStartDate(jsonObj.getString("startDate"));
                        if(jsonObj.has("appendInfoList")) {
                            // A failure inside appendInfoList is logged here and stops only the
                            // rest of that array. Elements handled before it stay on dailyInfo,
                            // and the entry is still added.
                            try {
                                JSONArray apJsonArray = jsonObj.getJSONArray("appendInfoList");

                                for (int j = 0; j < apJsonArray.length(); ++j) {
                                    JSONObject object = apJsonArray.getJSONObject(j);
                                    ProductAppendInfoBean appendInfoBean = new ProductAppendInfoBean();
                                    // Every element needs appendInfoKey, appendInfoDesc and
                                    // appendInfoUrl. The three known keys are stored in dedicated
                                    // fields, and a repeated known key overwrites the earlier one.
                                    // Any other key is added to getAppendInfo() with only its desc
                                    // and url, so the key itself is lost.
                                    switch (object.getString("appendInfoKey")) {
                                        case "loanAgreement":
                                            dailyInfo.setLoanAgreementDesc(object.getString("appendInfoDesc"));
                                            dailyInfo.setLoanAgreementUrl(object.getString("appendInfoUrl"));
                                            break;
                                        case "investmentServicesAgreement":
                                            dailyInfo.setInvestmentServicesAgreementDesc(object.getString("appendInfoDesc"));
                                            dailyInfo.setInvestmentServicesAgreementUrl(object.getString("appendInfoUrl"));
                                            break;
                                        case "assignmentOfDebtAgreement":
                                            dailyInfo.setAssignmentOfDebtAgreementDesc(object.getString("appendInfoDesc"));
                                            dailyInfo.setAssignmentOfDebtAgreementUrl(object.getString("appendInfoUrl"));
                                            break;
                                        default:
                                            appendInfoBean.setAppendInfoDesc(object.getString("appendInfoDesc"));
                                            appendInfoBean.setAppendInfoUrl(object.getString("appendInfoUrl"));
                                            dailyInfo.getAppendInfo().add(appendInfoBean);
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("", "" + e);
                            }
                        }
                        if(jsonObj.has("isAvailable"))
                            dailyInfo.setIsAvailable(jsonObj.getString("isAvailable"));
                        if(jsonObj.has("isBuyValidationLimitMassage"))
                            dailyInfo.setIsBuyValidationLimitMassage(jsonObj.getString("isBuyValidationLimitMassage"));
                        //userBuyAmount	否	用户累计购买金额
                        if(jsonObj.has("userBuyAmount"))
                            dailyInfo.setUserBuyAmount(jsonObj.getString("userBuyAmount"));
                        //maxAmount	否	最大购买金额
                        if(jsonObj.has("maxAmount"))
                            dailyInfo.setMaxAmount(jsonObj.getString("maxAmount"));
                        //userMaxAmount	否	用户最大可购买剩余金额
                        if(jsonObj.has("userMaxAmount"))
                            dailyInfo.setUserMaxAmount(jsonObj.getString("userMaxAmount"));
                        // The daily bean is attached only when dailyInfo was present and all its
                        // required keys were read.
                        bean.setDailyInfoBean(dailyInfo);
                    }

                } else if ("4".equals(prodType)) {
                    /**边存边花*/
                    // 不加入列表
                    continue;
                }
                // Type "4" reaches continue above and never gets here. For types ["1", "4", "7"],
                // the list holds two beans: the full "1" bean and a "7" bean with only prodType.
                this.productInfoList.add(bean);
            }
        } catch (JSONException e) {
            // By the time of this catch the list has already been cleared, so it holds only the
            // entries of this response that came before the failure.
            e.printStackTrace();
        }
        // Returns this object even after a failure, so the caller cannot tell a partial parse from
        // a complete one.
        return this;
    }

    /**
     * @return the callDate
     */
    public String getCallDate() {
        return callDate;
    }

    /**
     * @return the json
     */
    public String getJson() {
        return json;
    }

    /**
     * @param json the json to set
     */
    public void setJson(String json) {
        this.json = json;
    }

    /**
     * @param productInfoList the productInfoList to set
     */
    public void setProductInfoList(ArrayList<ProductBean> productInfoList) {
        // Assigns the passed list itself, so the next praseJsonObj call clears and refills that
        // same list.
        this.productInfoList = productInfoList;
    }

    /**
     * @param callDate the callDate to set
     */
    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    /**
     * @return the subProductCode
     */
    public String getSubProductCode() {
        return subProductCode;
    }

    /**
     * @param subProductCode the subProductCode to set
     */
    public void setSubProductCode(String subProductCode) {
        this.subProductCode = subProductCode;
    }
}
