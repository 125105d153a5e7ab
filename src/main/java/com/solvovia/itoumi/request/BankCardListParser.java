/*
 * Fills a caller-supplied BankCardListBean and ErrorBean from a JSON response that has header and
 * body sections. The header's respCode is copied to the ErrorBean first. When the code is "1",
 * each entry of body.bankList becomes a BankCardBean appended to the list; otherwise the header's
 * errorCode and errorMsg are copied. Any exception is printed and swallowed, which leaves whatever
 * was filled before it.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BankCardListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class BankCardListParser extends ResponseHandler {
    private BankCardListBean bankCardListBean;
    private ErrorBean errorBean;

    public BankCardListParser(BankCardListBean bankCardListBean, ErrorBean errorBean) {
        this.bankCardListBean = bankCardListBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String responseStr) {
        try {
            JsonWrapper response = new JsonWrapper(responseStr);
            JsonWrapper header = response.getChild("header");
            String respCode = header.getString("respCode");
            errorBean.setRespCode(respCode);
            // The constant comes first in the comparison, so a null respCode falls into the error
            // branch instead of throwing.
            if(("1").equals(respCode)) {
                JsonWrapper body = response.getChild("body");

                JsonArrayWrapper array = body.getArray("bankList");
                int length = array.length();
                for(int i = 0; i < length; i++) {
                    BankCardBean bean = new BankCardBean();
                    JsonWrapper jObj = array.getObject(i);
                    bean.setBankCode(jObj.getString("bankCode"));
                    bean.setBankName(jObj.getString("bankName"));
                    bean.setAccountNo(jObj.getString("accountNo"));
                    bean.setBankCardPhoneNo(jObj.getString("bankCardPhoneNo"));
                    // The JSON key paymentLimitFirst feeds the bean's first-payment limit; the key
                    // and setter names differ in word order.
                    bean.setFirstPaymentLimit(jObj.getString("paymentLimitFirst"));
                    bean.setPaymentLimit(jObj.getString("paymentLimit"));
                    bean.setDayPaymentLimit(jObj.getString("dayPaymentLimit"));
                    // Cards are appended to the bean's list rather than replacing it, so parsing
                    // twice into the same bean duplicates entries.
                    bankCardListBean.getList().add(bean);
                }
            } else {
                errorBean.setErrorCode(header.getString("errorCode"));
                errorBean.setErrorMsg(header.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
