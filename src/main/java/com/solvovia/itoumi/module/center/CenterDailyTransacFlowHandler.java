/*
 * Handles the transaction flow list response for CenterDailyTransacFlowActivity, covering both
 * pull-down and pull-up loads. Loading and the list's refresh state end before the error check.
 * Code "1" refreshes the list with updateList. Code "0" toasts only when the session-timeout
 * logout returns false, and other codes toast the server message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterDailyTransacFlowHandler extends Handler {

    final CenterDailyTransacFlowActivity activity;

    CenterDailyTransacFlowHandler(CenterDailyTransacFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.dismissLoading();
        activity.listView.onRefreshComplete();

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            return;
        }

        switch (activity.error.getRespCode().trim()) {
            case "1":
                activity.updateList();
                break;
            case "0":// 返回令牌错误，用户需要重新登录
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.error)) {
                    Toast.makeText(activity, activity.error.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default: // 失败，显示错误信息
                Toast.makeText(activity, activity.error.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }

    }

}
