/*
 * Defines the network request for the asset message list and turns its JSON reply into message
 * beans. The request body is an empty AssetMessageListBean wrapped in a BaseBean and sent to the
 * message centre URL under the method name "assetMessageCenter.list". The reply is read with Gson
 * into an AssetMessageListBean, and its message list is returned.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Context;

import cn.com.dravirex.net.req.TaskCallBack;
import cn.com.prinoto.controller.BaseMultiPageTask;
import cn.com.prinoto.model.bean.CreateRequireDataBean;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.libutils.util.LibLogger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.api.RequestBuilder;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.bean_v3.center.AssetMessageListBean;

import java.util.List;

public class AssetMessageTask extends BaseMultiPageTask<AssetMessageBean> {
    
    private Context context;
    
    public AssetMessageTask(Context context, TaskCallBack callback, List<AssetMessageBean> listData) {
        super(context, callback, listData);
        this.context = context;
    }
    
    @Override
    public String onCreateRequireData(CreateRequireDataBean pageInfo) {
        AssetMessageListBean listBody = new AssetMessageListBean();
        BaseBean baseBean = new BaseBean();
        baseBean.setBody(listBody);
        return RequestBuilder.buildRequest(baseBean, "assetMessageCenter.list", "1.0.5");
    }
    
    @Override
    public String onCreateRequireUrl() {
        return ApiUrls.getAssetMessageCenterUrl();
    }
    
    @Override
    public List<AssetMessageBean> onPraseResponseData(String data) {
        // Returns null for malformed JSON, which is logged, and for a reply that Gson maps to
        // null, such as an empty string. Callers must handle a null list.
        try {
            Gson gson = new Gson();
            AssetMessageListBean responseBean = gson.fromJson(data, AssetMessageListBean.class);
            if (responseBean != null) {
                return responseBean.getAssetMessageList();
            }
        } catch (JsonSyntaxException e) {
            LibLogger.error("AssetMessageCenterTask", "" + e);
        }
        return null;
    }
    
    @Override
    public void onPostHandleData() {
        
    }
}
