/*
 * Wraps a list of AccountGetAgreementAppendInfoBean entries. The list starts empty, so the getter
 * is non-null until a caller sets null.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

public class AccountGetAgreementBean extends Body {
    private ArrayList<AccountGetAgreementAppendInfoBean> appendInfoList = new ArrayList<>();

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<AccountGetAgreementAppendInfoBean> getAppendInfoList() {
        return appendInfoList;
    }

    public void setAppendInfoList(ArrayList<AccountGetAgreementAppendInfoBean> appendInfoList) {
        this.appendInfoList = appendInfoList;
    }
}
