/*
 * Status-only parser. It records respCode and, only when the code is "0", also copies the header's
 * errorCode, errorMsg and subErrorCode. The first constructor argument is not stored.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;

public class ErrorOnlyParser extends ResponseHandler {
    private ErrorBean errorBean;

    public ErrorOnlyParser(Object object, ErrorBean errorBean) {
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String json) {
        try {
            JsonWrapper response = new JsonWrapper(json);
            JsonWrapper header = response.getChild("header");
            String result= header.getString(
                    "respCode");
            errorBean.setRespCode(result);
            // A null respCode makes this call throw, and the catch swallows it, leaving only
            // respCode set.
            if(result.equals("0")) {
                errorBean.setErrorCode(header.getString(
                        "errorCode"));
                errorBean.setErrorMsg(header.getString(
                        "errorMsg"));
                errorBean.setSubErrorCode(header.getString("subErrorCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
