/*
 * Handles the profit amount list response for CenterDailyProfitAmountActivity. Loading, the list's
 * pull refresh and the requesting flag are all reset before the error check, so the list accepts a
 * new pull after any outcome. Code "1" refreshes the list through updateList. Code "0" tries the
 * session-timeout logout and otherwise toasts the server message, as other codes do.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterDailyProfitAmountHandler extends Handler {

    final CenterDailyProfitAmountActivity activity;

    CenterDailyProfitAmountHandler(CenterDailyProfitAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.dismissLoading();
        activity.listView.onRefreshComplete();
        activity.requesting = true;

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            return;
        }

        switch (activity.error.getRespCode().trim()) {
            case "1":

                activity.updateList();

                break;
            case "0": // 返回令牌错误，用户需要重新登录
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
