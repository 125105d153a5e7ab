package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;

/**
 * <p/>
 * “我要变现”点击事件
 */
class CashDetailRealizeWebListener implements View.OnClickListener {
    final CenterCashDetailActivity activity;

    CashDetailRealizeWebListener(CenterCashDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    /**
     * The URL is read from detailBean at click time, so it follows whatever bean is current when
     * clicked.
     */
    @Override
    public void onClick(View v) {
        // 打开变现页面
        WebPageActivity_SingTask.launch(activity, activity.detailBean.getRealizedURL(), 203);
    }
}
