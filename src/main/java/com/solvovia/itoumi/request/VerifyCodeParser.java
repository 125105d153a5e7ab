/*
 * Reads the outcome of a code check: on respCode "1" the body's resCode and resInfo go into a
 * VerifycodeBean. On "0" the header's errorCode and errorMsg go into the shared ErrorBean.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.VerifycodeBean;

/**
 * @ClassName: VerifyCodeParser
 * @Description: 检验激活码类解析
 */
public class VerifyCodeParser extends ResponseHandler {

    private VerifycodeBean verifyCode;
    private ErrorBean error;

    public VerifyCodeParser(VerifycodeBean verifyCode, ErrorBean error) {
        this.verifyCode = verifyCode;
        this.error = error;
    }

    @Override
    public void parse(String json) {
        JsonWrapper jsonWrapper = null;
        try {
            jsonWrapper = new JsonWrapper(json);
            JsonWrapper head = jsonWrapper.getChild("header");
            error.setRespCode(head.getString("respCode"));
            String respCode = error.getRespCode();
            if (respCode.equals("1")) {
                JsonWrapper body = jsonWrapper.getChild("body");
                // A "1" in the header only means the request was processed; the check's own result
                // is the separate body resCode.
                verifyCode.setResCode(body.getString("resCode"));
                verifyCode.setResInfo(body.getString("resInfo"));
            } else if (respCode.equals("0")) {
                // Only "0" fills the error fields; other codes record just respCode.
                error.setErrorCode(head.getString("errorCode"));
                error.setErrorMsg(head.getString("errorMsg"));
            }
        } catch (Exception e) {
            // Failures are only printed.
            e.printStackTrace();
        }
    }
}
