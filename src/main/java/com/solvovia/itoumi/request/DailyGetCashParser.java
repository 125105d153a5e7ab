/*
 * Copies the body's maxAmount, redemptionFee, drewDate and callDate into a caller-owned
 * DailyGetCashBean when the header's respCode is "1". Any other code copies the header's errorCode
 * and errorMsg into the ErrorBean. Exceptions are printed and swallowed.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.DailyGetCashBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class DailyGetCashParser extends ResponseHandler {
    private DailyGetCashBean dailyGetCashBean;
    private ErrorBean errorBean;

    public DailyGetCashParser(DailyGetCashBean dailyGetCashBean, ErrorBean errorBean) {
        this.dailyGetCashBean = dailyGetCashBean;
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
                // The fields are copied in this order, so an exception on one leaves the fields
                // before it set and the ones after it unset.
                dailyGetCashBean.setMaxAmount(body.getString("maxAmount"));
                dailyGetCashBean.setRedemptionFee(body.getString("redemptionFee"));
                dailyGetCashBean.setDrewDate(body.getString("drewDate"));
                dailyGetCashBean.setCallDate(body.getString("callDate"));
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
