/*
 * Reads the protocol URL from a response into a ProtocolBean, or the header's error code and
 * message into the shared ErrorBean. The choice depends on whether respCode is "1" or "0". Any
 * other code records only respCode.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProtocolBean;

/**
 * @ClassName: ProtocolParser
 * @Description: 获取协议类解析
 */
public class ProtocolParser extends ResponseHandler {

    private ProtocolBean protocol;
    private ErrorBean error;

    public ProtocolParser(ProtocolBean protocol, ErrorBean error) {
        this.protocol = protocol;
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
                protocol.setProtocolUrl(body.getString("url"));
            } else if (respCode.equals("0")) {
                // Only code "0" fills the error fields; other non-success codes leave them as they
                // were.
                error.setErrorCode(head.getString("errorCode"));
                error.setErrorMsg(head.getString("errorMsg"));
            }
        } catch (Exception e) {
            // Failures are only printed, leaving the beans partly filled.
            e.printStackTrace();
        }
    }
}
