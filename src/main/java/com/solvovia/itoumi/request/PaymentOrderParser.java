/*
 * Parses a payment order reply by storing the header's respCode in the ErrorBean. On "1" it copies
 * the body's result code and info, order numbers, task fields, SMS flag, token and after-free
 * amount into the PaymentOrderBean. On "0" it copies errorCode and errorMsg instead. Exceptions
 * are printed and swallowed.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;

public class PaymentOrderParser extends ResponseHandler {
    private PaymentOrderBean paymentOrderBean;
    private ErrorBean errorBean;

    public PaymentOrderParser(PaymentOrderBean paymentOrderBean, ErrorBean errorBean) {
        this.paymentOrderBean = paymentOrderBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String json) {
        try {
            JsonWrapper response = new JsonWrapper(json);
            JsonWrapper header = response.getChild("header");
            errorBean.setRespCode(header.getString("respCode"));
            // Read back from the ErrorBean; a null code makes equals throw, and the catch ends
            // parsing.
            String respCode = errorBean.getRespCode();
            if(respCode.equals("1")) {
                JsonWrapper body = response.getChild("body");
                paymentOrderBean.setResCode(body.getString("resCode"));
                paymentOrderBean.setResInfo(body.getString("resInfo"));
                paymentOrderBean.setBizOrderNo(body.getString(""));
                paymentOrderBean.setPaymentOrderNo(body.getString("paymentOrderNo"));
                // The key is read as taskBizNO with an uppercase NO, so the response must use that
                // exact spelling.
                paymentOrderBean.setTaskBizNo(body.getString("taskBizNO"));
                paymentOrderBean.setTaskCode(body.getString("taskCode"));
                paymentOrderBean.setSmsFlag(body.getString("smsFlag"));
                paymentOrderBean.setTokenCd(body.getString("tokenCd"));
                paymentOrderBean.setAfterFreeAmount(body.getString("afterFreeAmount"));
            }
            else if(respCode.equals("0")) {
                errorBean.setErrorCode(header.getString("errorCode"));
                errorBean.setErrorMsg(header.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
