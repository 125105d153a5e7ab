/*
 * Holds two strings, copyWriter and adjustAgreementUrl, each empty until set. The getters
 * therefore return "" rather than null unless a caller stores null.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

public class AccountFinishBean extends Body {

    private String copyWriter = "";
    private String adjustAgreementUrl = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public String getCopyWriter() {
        return copyWriter;
    }

    public void setCopyWriter(String copyWriter) {
        this.copyWriter = copyWriter;
    }

    public String getAdjustAgreementUrl() {
        return adjustAgreementUrl;
    }

    public void setAdjustAgreementUrl(String adjustAgreementUrl) {
        this.adjustAgreementUrl = adjustAgreementUrl;
    }
}
