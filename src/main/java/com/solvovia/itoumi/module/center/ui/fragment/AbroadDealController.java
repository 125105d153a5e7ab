/*
 * Pages a list of AbroadDealInfoBean rows through the base multi-page controller, which asks
 * CreateMainTask for its task. The controller keeps that task so getReportUrl can hand on the
 * report address parsed from the latest reply.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Context;
import android.os.Handler;

import cn.com.dravirex.net.req.TaskCallBack;
import cn.com.prinoto.controller.BaseMultiPageController;
import cn.com.prinoto.controller.BaseMultiPageTask;

import com.solvovia.itoumi.bean_v3.center.AbroadDealInfoBean;

import java.util.List;

public class AbroadDealController extends BaseMultiPageController<AbroadDealInfoBean>{
    private AbroadDealTask task;


    public AbroadDealController(Context ctx, Handler handler) {
        super(ctx, handler);
    }

    @Override
    public BaseMultiPageTask<AbroadDealInfoBean> CreateMainTask(Context ctx, TaskCallBack callback, List<AbroadDealInfoBean> data) {
        // The task is built from the controller's own mContext, CallBack and mListData fields and
        // is kept in task, so later calls reach the same instance.
        this.task = new AbroadDealTask(mContext,CallBack,mListData);
        return task;
    }

    /**
     *获取url报告地址
     */
    public String getReportUrl(){
        // Needs CreateMainTask to have run first, because task is assigned only there.
        return task.getReportUrl();
    }
}
