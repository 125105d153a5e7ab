/*
 * Reads a single totalMoney value from a successful response body into a CenterVirtualBean, where
 * respCode "1" means success. Any other code copies the header's errorCode and errorMsg into the
 * ErrorBean. Parse failures are printed and swallowed.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterVirtualBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterVirtualParser extends ResponseHandler {
    private CenterVirtualBean virtualBean;
    private ErrorBean errorBean;

    public CenterVirtualParser(CenterVirtualBean virtualBean, ErrorBean errorBean) {
        this.virtualBean = virtualBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String responseStr) {
        try {
            JsonWrapper response = new JsonWrapper(responseStr);
            JsonWrapper header = response.getChild("header");
            String respCode = header.getString("respCode");
            errorBean.setRespCode(respCode);
            if(("1").equals(respCode)) {
                JsonWrapper body = response.getChild("body");
                // Kept as the string sent by the server, with no conversion to a number.
                virtualBean.setTotalMoney(body.getString("totalMoney"));
            } else {
                errorBean.setErrorCode(header.getString("errorCode"));
                errorBean.setErrorMsg(header.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
