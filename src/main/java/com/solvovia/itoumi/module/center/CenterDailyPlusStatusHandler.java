/*
 * Handles the history list response for CenterDailyPlusActivity. Loading and the pull refresh are
 * closed and requesting is reset before the error check, so every outcome leaves the screen idle.
 * Code "1" redraws the daily info, and "0" shows the message only when logoutOnSessionTimeout
 * returns false. Any other code shows the server message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterDailyPlusStatusHandler extends Handler {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusStatusHandler(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.dismissLoading();
        activity.scrollView.onRefreshComplete();
        activity.requesting = true;

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            return;
        }

        switch (activity.historyListError.getRespCode().trim()) {
            case "1":
                activity.refreshDailyInfo();
                break;
            case "0": // 返回令牌错误，用户需要重新登录
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
                        activity.historyListError)) {
                    Toast.makeText(activity, activity.historyListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default: // 失败，显示错误信息
                Toast.makeText(activity, activity.historyListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
