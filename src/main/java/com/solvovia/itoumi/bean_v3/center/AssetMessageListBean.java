/*
 * Wraps the account message list, holding AssetMessageBean items in one list field.
 */
package com.solvovia.itoumi.bean_v3.center;

import cn.com.prinoto.model.bean.base.Body;

import java.util.List;

/**
 * 个人中心-消息列表
 * 账户中心（资产）assetMessageList 消息列表
 */

public class AssetMessageListBean extends Body {
    private List<AssetMessageBean> assetMessageList;//账户中心消息

    /******************************** service in ********************************/
    public List<AssetMessageBean> getAssetMessageList() {
        return assetMessageList;
    }

    public void setAssetMessageList(List<AssetMessageBean> assetMessageList) {
        this.assetMessageList = assetMessageList;
    }

    /* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }
}
