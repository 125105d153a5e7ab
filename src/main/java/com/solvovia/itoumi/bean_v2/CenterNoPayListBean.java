/*
 * Parses a JSON response into three order lists and one count, as a Body subclass overriding
 * praseJsonObj. The JSON "list" array becomes BuyZeroInfoBean entries in zeroNoPayList,
 * "orderList" becomes CenterDailyInfoBean entries in dailyNoPayList, and "raOrderList" fills
 * raDailyNoPayList the same way. Results land in this object's own fields and the method returns
 * null, so callers read the lists through the getters of the instance they parsed with. userId,
 * startNum and batchCount are only set and read through accessors and play no part in parsing.
 */
package com.solvovia.itoumi.bean_v2;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 理财中心 统计零存 日日盈 未支付订单
 *
 */
public class CenterNoPayListBean extends Body {
    private static final long serialVersionUID = 1L;
    private String userId = "";
    private String startNum = "";
    private String batchCount = "";
    private ArrayList<BuyZeroInfoBean> zeroNoPayList = new ArrayList<BuyZeroInfoBean>();
    private ArrayList<CenterDailyInfoBean> dailyNoPayList = new ArrayList<CenterDailyInfoBean>();
    private ArrayList<CenterDailyInfoBean> raDailyNoPayList = new ArrayList<CenterDailyInfoBean>();
    /**
     * Filled from the JSON "count" key and exposed through getDailyNoPayCount and
     * setDailyNoPayCount, not through accessors named after this field.
     */
    private String dailyCount = "";

    public String getBatchCount() {
        return batchCount;
    }

    public String getDailyNoPayCount() {
        return dailyCount;
    }

    public ArrayList<CenterDailyInfoBean> getDailyNoPayList() {
        return dailyNoPayList;
    }

    public ArrayList<CenterDailyInfoBean> getRaDailyNoPayList() {
        return raDailyNoPayList;
    }

    public String getStartNum() {
        return startNum;
    }

    public String getUserId() {
        return userId;
    }

    public ArrayList<BuyZeroInfoBean> getZeroNoPayList() {
        return zeroNoPayList;
    }

    /**
     * Parsing stops at the first failing call: getJSONArray and getString throw when a key is
     * missing, the exception is caught and printed, and whatever was added to the lists before
     * that point stays. Nothing here clears the lists first, so parsing twice on the same instance
     * appends the second batch after the first.
     */
    @Override
    public Body praseJsonObj(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);

            // All three arrays are fetched and the count is stored before any loop runs, so if any
            // of these four keys is absent the exception fires before a single entry is added.
            JSONArray currentListArr = jsonObj.getJSONArray("list");// 零存
            JSONArray ddyListArr = jsonObj.getJSONArray("orderList");// 日日盈
            JSONArray raddyListArr = jsonObj.getJSONArray("raOrderList");// 储蓄罐关联的日日盈

            // The count is stored before the lists are walked, so it is kept even if a later entry
            // fails to parse.
            setDailyNoPayCount(jsonObj.getString("count"));// 日日盈零存总的未支付订单

            int currentListSize = currentListArr.length();
            int ddyListSize = ddyListArr.length();
            int raddyListSize = raddyListArr.length();

            // Each element of "list" must carry all twelve keys read below; one missing key aborts
            // this loop and skips the two loops that follow.
            for (int i = 0; i < currentListSize; i++) {
                BuyZeroInfoBean buyInfoBean = new BuyZeroInfoBean();
                JSONObject currentInfoObj = currentListArr.getJSONObject(i);

                buyInfoBean.setAnnualRate(currentInfoObj.getString("annualRate"));
                buyInfoBean.setBizOrderNo(currentInfoObj.getString("bizOrderNo"));
                buyInfoBean.setSubProductCode(currentInfoObj.getString("subProductCode"));
                buyInfoBean.setSubProductName(currentInfoObj.getString("subProductName"));
                buyInfoBean.setDescriptionName(currentInfoObj.getString("descriptionName"));
                buyInfoBean.setDealDay(currentInfoObj.getString("dealDay"));
                buyInfoBean.setValueday(currentInfoObj.getString("valueday"));
                // The JSON key is the lower-case "calldate", while the setter is setCallDate.
                buyInfoBean.setCallDate(currentInfoObj.getString("calldate"));
                buyInfoBean.setCapital(currentInfoObj.getString("capital"));
                buyInfoBean.setPaymentAmount(currentInfoObj.getString("paymentAmount"));
                buyInfoBean.setAnnualRevenue(currentInfoObj.getString("annualRevenue"));
                buyInfoBean.setRedemptionTerms(currentInfoObj.getString("redemptionTerms"));

                getZeroNoPayList().add(buyInfoBean);
            }

            // Entries of "orderList" map to CenterDailyInfoBean; note that the JSON key
            // "createTime" feeds setBuyDate.
            for (int i = 0; i < ddyListSize; i++) {
                CenterDailyInfoBean buyInfoBean = new CenterDailyInfoBean();
                JSONObject ddyListObj = ddyListArr.getJSONObject(i);

                buyInfoBean.setOrderId(ddyListObj.getString("orderId"));
                buyInfoBean.setTaskBizNo(ddyListObj.getString("taskBizNo"));
                buyInfoBean.setInvestStatus(ddyListObj.getString("investStatus"));
                buyInfoBean.setProdNo(ddyListObj.getString("prodNo"));
                buyInfoBean.setProdName(ddyListObj.getString("prodName"));
                buyInfoBean.setProdType(ddyListObj.getString("prodType"));
                buyInfoBean.setPayAmount(ddyListObj.getString("payAmount"));
                buyInfoBean.setYearIrr(ddyListObj.getString("yearIrr"));
                buyInfoBean.setBuyAmount(ddyListObj.getString("buyAmount"));
                buyInfoBean.setProdType(ddyListObj.getString("prodType"));
                buyInfoBean.setDrewRule(ddyListObj.getString("drewRule"));
                buyInfoBean.setBuyDate(ddyListObj.getString("createTime"));
                buyInfoBean.setStartDate(ddyListObj.getString("startDate"));

                getDailyNoPayList().add(buyInfoBean);
            }

            // Reads the same twelve keys as the orderList loop into a separate list, so the two
            // kinds of daily order never mix.
            for (int i = 0; i < raddyListSize; i++) {
                CenterDailyInfoBean buyInfoBean = new CenterDailyInfoBean();
                JSONObject raddyListObj = raddyListArr.getJSONObject(i);

                buyInfoBean.setOrderId(raddyListObj.getString("orderId"));
                buyInfoBean.setTaskBizNo(raddyListObj.getString("taskBizNo"));
                buyInfoBean.setInvestStatus(raddyListObj.getString("investStatus"));
                buyInfoBean.setProdNo(raddyListObj.getString("prodNo"));
                buyInfoBean.setProdName(raddyListObj.getString("prodName"));
                buyInfoBean.setProdType(raddyListObj.getString("prodType"));
                buyInfoBean.setPayAmount(raddyListObj.getString("payAmount"));
                buyInfoBean.setYearIrr(raddyListObj.getString("yearIrr"));
                buyInfoBean.setBuyAmount(raddyListObj.getString("buyAmount"));
                buyInfoBean.setDrewRule(raddyListObj.getString("drewRule"));
                buyInfoBean.setBuyDate(raddyListObj.getString("createTime"));
                buyInfoBean.setStartDate(raddyListObj.getString("startDate"));

                getRaDailyNoPayList().add(buyInfoBean);
            }

        } catch (Exception e) {
            // The failure is only printed; lists filled before the failing element keep their
            // entries.
            e.printStackTrace();
        }

        // The return is null on success and on failure alike; the parsed data is reachable only
        // through this instance's getters.
        return null;
    }

    public void setBatchCount(String batchCount) {
        this.batchCount = batchCount;
    }

    public void setDailyNoPayCount(String dailyNoPayCount) {
        this.dailyCount = dailyNoPayCount;
    }

    public void setDailyNoPayList(ArrayList<CenterDailyInfoBean> dailyNoPayList) {
        this.dailyNoPayList = dailyNoPayList;
    }

    public void setRaDailyNoPayList(ArrayList<CenterDailyInfoBean> raDailyNoPayList) {
        this.raDailyNoPayList = raDailyNoPayList;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Replaces the list read by getZeroNoPayList; entries that praseJsonObj added to the previous
     * list are no longer reachable through this bean.
     */
    public void setZerNoPayList(ArrayList<BuyZeroInfoBean> zeroList) {
        this.zeroNoPayList = zeroList;
    }

}
