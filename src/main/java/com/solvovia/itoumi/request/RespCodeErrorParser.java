/*
 * Records the header's respCode in the ErrorBean and, for any code other than "1", also copies the
 * header's errorCode and errorMsg. Exceptions are printed and swallowed.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;

public class RespCodeErrorParser extends ResponseHandler {
    private ErrorBean bean;

    /**
     * The first argument is ignored; only the ErrorBean is kept.
     */
    public RespCodeErrorParser(Object object, ErrorBean errorBean) {
        bean = errorBean;
    }

    @Override
    public void parse(String json) {
        try {
            JsonWrapper response = new JsonWrapper(json);
            JsonWrapper header = response.getChild("header");
            // If the stored code is null, the getRespCode().equals call below throws and the catch
            // swallows it.
            bean.setRespCode(header.getString("respCode"));
            // Any code other than "1" fills errorCode and errorMsg from the header.
            if (!bean.getRespCode().equals("1")) {
                bean.setErrorCode(header.getString("errorCode"));
                bean.setErrorMsg(header.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
