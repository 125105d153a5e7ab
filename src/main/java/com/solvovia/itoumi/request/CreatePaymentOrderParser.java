/*
 * Parses the reply to a payment-order request by storing respCode in the ErrorBean. On "1" it
 * copies the body's payResult and resInfo into the CreatePaymentOrderITMBean. Only code "0" fills
 * errorCode and errorMsg; any other code leaves them unchanged.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CreatePaymentOrderITMBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CreatePaymentOrderParser extends ResponseHandler {
    private CreatePaymentOrderITMBean createPaymentOrderBean;
    private ErrorBean errorBean;

    public CreatePaymentOrderParser(CreatePaymentOrderITMBean createPaymentOrderBean, ErrorBean errorBean) {
        this.createPaymentOrderBean = createPaymentOrderBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String response) {
        try {
            JsonWrapper root = new JsonWrapper(response);
            JsonWrapper header = root
                    .getChild("header");
            this.errorBean.setRespCode(header
                    .getString("respCode"));
            // Read back from the ErrorBean; if the stored code is null, equals throws and the
            // catch ends parsing.
            String respCode = this.errorBean.getRespCode();
            if (respCode.equals("1")) {
                JsonWrapper body = root.getChild("body");
                this.createPaymentOrderBean.setPayResult(body.getString("payResult"));
                this.createPaymentOrderBean.setResInfo(body.getString("resInfo"));
                // The early return skips the "0" check below on success.
                return;
            }
            if (respCode.equals("0")) {
                this.errorBean.setErrorCode(header
                        .getString("errorCode"));
                this.errorBean.setErrorMsg(header
                        .getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
