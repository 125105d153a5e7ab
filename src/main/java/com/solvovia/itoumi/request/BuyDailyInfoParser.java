/*
 * Copies the body fields of a successful purchase response (orderId, dailyTaskBizNo, investNo,
 * maxAmount, createTime, interestBearingDate and redeemDate) into a caller-owned BuyDailyInfoBean.
 * Success means the header's respCode is "1"; any other code copies errorCode and errorMsg into
 * the ErrorBean instead. Exceptions are printed and swallowed, so a failure midway leaves the
 * earlier fields set.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BuyDailyInfoParser extends ResponseHandler {
    private BuyDailyInfoBean buyDailyInfoBean;
    private ErrorBean errorBean;

    public BuyDailyInfoParser(BuyDailyInfoBean buyDailyInfoBean, ErrorBean errorBean) {
        this.buyDailyInfoBean = buyDailyInfoBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String json) {
        try {
            JsonWrapper response = new JsonWrapper(json);
            JsonWrapper header = response.getChild("header");
            String respCode = header.getString("respCode");
            errorBean.setRespCode(respCode);
            if(("1").equals(respCode)) {
                JsonWrapper body = response.getChild("body");
                buyDailyInfoBean.setOrderId(body.getString("orderId"));
                buyDailyInfoBean.setDailyTaskBizNo(body.getString("dailyTaskBizNo"));
                buyDailyInfoBean.setInvestNo(body.getString("investNo"));
                // Every value, maxAmount included, is stored as the raw string; no numeric parsing
                // happens here.
                buyDailyInfoBean.setMaxAmount(
                        body.getString("maxAmount"));
                buyDailyInfoBean.setCreateTime(body.getString("createTime"));
                buyDailyInfoBean.setInterestBearingDate(body.getString("interestBearingDate"));
                buyDailyInfoBean.setRedeemDate(body.getString("redeemDate"));
            }
            else {
                errorBean.setErrorCode(header.getString("errorCode"));
                errorBean.setErrorMsg(header.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
