package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CreatePaymentOrderITMBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

/**
 * Parses the create payment order response into the order bean and the error bean.
 */
public class CreatePaymentOrderParser extends ResponseHandler {
    private CreatePaymentOrderITMBean createPaymentOrderBean;
    private ErrorBean errorBean;

    public CreatePaymentOrderParser(CreatePaymentOrderITMBean createPaymentOrderBean, ErrorBean errorBean) {
        this.createPaymentOrderBean = createPaymentOrderBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String paramString) {
        try {
            JsonWrapper jsonWrapper1 = new JsonWrapper(paramString);
            JsonWrapper jsonWrapper2 = jsonWrapper1
                    .getChild("header");
            this.errorBean.setRespCode(jsonWrapper2
                    .getString("respCode"));
            String respCode = this.errorBean.getRespCode();
            // On "1" it fills payResult and resInfo and returns early. On "0" it fills the header
            // error fields. Any other code records respCode only. A null code throws and is
            // caught.
            if (respCode.equals("1")) {
                JsonWrapper jsonWrapper3 = jsonWrapper1.getChild("body");
                this.createPaymentOrderBean.setPayResult(jsonWrapper3.getString("payResult"));
                this.createPaymentOrderBean.setResInfo(jsonWrapper3.getString("resInfo"));
                return;
            }
            if (respCode.equals("0")) {
                this.errorBean.setErrorCode(jsonWrapper2
                        .getString("errorCode"));
                this.errorBean.setErrorMsg(jsonWrapper2
                        .getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
