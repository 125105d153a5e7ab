/*
 * Describes one entry of the list held by AccountGetAgreementBean: a key, a description and a URL.
 * All three are strings that start empty and change only through the setters below.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

public class AccountGetAgreementAppendInfoBean extends Body{
    private String appendInfoKey = "";
    private String appendInfoDesc = "";
    private String appendInfoUrl = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public String getAppendInfoKey() {
        return appendInfoKey;
    }

    public void setAppendInfoKey(String appendInfoKey) {
        this.appendInfoKey = appendInfoKey;
    }

    public String getAppendInfoDesc() {
        return appendInfoDesc;
    }

    public void setAppendInfoDesc(String appendInfoDesc) {
        this.appendInfoDesc = appendInfoDesc;
    }

    public String getAppendInfoUrl() {
        return appendInfoUrl;
    }

    public void setAppendInfoUrl(String appendInfoUrl) {
        this.appendInfoUrl = appendInfoUrl;
    }
}
