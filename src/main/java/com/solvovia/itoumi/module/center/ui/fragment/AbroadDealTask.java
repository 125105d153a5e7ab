/*
 * Builds the request for one page of abroad deal rows and parses each reply. onCreateRequireData
 * packs the page number, user id, a fixed status and a page size into a body that RequestBuilder
 * wraps, and onCreateRequireUrl supplies the address. onPraseResponseData reads the reply with
 * Gson, returns its deal list and keeps the report address in reportUrl for getReportUrl.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Context;

import cn.com.dravirex.net.req.TaskCallBack;
import cn.com.prinoto.controller.BaseMultiPageTask;
import cn.com.prinoto.model.bean.CreateRequireDataBean;
import cn.com.prinoto.model.bean.base.BaseBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.api.RequestBuilder;
import com.solvovia.itoumi.bean_v3.center.AbroadDealInfoBean;
import com.solvovia.itoumi.bean_v3.center.AssetOverseasProductInfoBean_v2;
import com.solvovia.itoumi.tools.UserSession;

import java.util.List;

public class AbroadDealTask extends BaseMultiPageTask<AbroadDealInfoBean>{
    private Context context;
    private String reportUrl;

    public AbroadDealTask(Context ctx, TaskCallBack callback, List<AbroadDealInfoBean> data) {
        super(ctx, callback, data);
        this.context = ctx;
    }

    public String getReportUrl(){
        return reportUrl;
    }

    @Override
    public String onCreateRequireData(CreateRequireDataBean requireBean) {
        AssetOverseasProductInfoBean_v2 productInfoBean_v2 = new AssetOverseasProductInfoBean_v2();
        productInfoBean_v2.setStatus("1");
        productInfoBean_v2.setUserId(UserSession.getUserId(context));
        // startNum takes the page number as it is, and no row offset is worked out here, so page 3
        // sends "3".
        productInfoBean_v2.setStartNum(String.valueOf(requireBean.getPageNumber()));
        // Each page asks for 6 rows.
        productInfoBean_v2.setBatchCount("6");

        BaseBean body = new BaseBean();
        body.setBody(productInfoBean_v2);

        return RequestBuilder.buildRequest(body,"robot.abroadDealList","1.0.5");
    }

    @Override
    public String onCreateRequireUrl() {
        return ApiUrls.getAbroadDealListUrl();
    }

    @Override
    public void onPostHandleData() {

    }

    @Override
    public List<AbroadDealInfoBean> onPraseResponseData(String s) {
        // Stays null when the reply fails to parse or parses to null, so the caller gets null
        // rather than an empty list.
        List<AbroadDealInfoBean> abroadDealList = null;
        try {

            Gson gson = new Gson();

            AssetOverseasProductInfoBean_v2 infoBean_v2 = null;

            infoBean_v2 = gson.fromJson(s, AssetOverseasProductInfoBean_v2.class);

            // reportUrl is replaced only when a reply parses, so a failed parse leaves the address
            // from the previous page in place.
            if (infoBean_v2 != null){
                abroadDealList = infoBean_v2.getAbroadDealList();
                reportUrl = infoBean_v2.getReportUrl();
            }
        } catch (JsonSyntaxException e) {
        }
        return abroadDealList;
    }
}
