/*
 * Handles the reply to the no-pay list request. It hides loading, ends the pull-refresh state,
 * sets enabled, and returns on a network error in msg.what. Otherwise it branches on the trimmed
 * code in listError.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterNoPayListResultHandler extends Handler {
    final CenterNoPayListActivity activity;

    CenterNoPayListResultHandler(CenterNoPayListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // Called before the network check so the refresh indicator stops even when the request
        // fails.
        activity.pullRefreshView.onRefreshComplete();
        activity.enabled = true;
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // 网络不通等错误，直接return
            return;
        }
        switch (activity.listError.getRespCode().trim()) {
            case "1":
                // The three sublist sizes are summed: sizes 0, 2 and 1 from the zero, daily and
                // ra-daily getters give 3, so the lists are shown. Only a total of 0 closes the
                // screen.
                int count = activity.noPayList.getZeroNoPayList().size() + activity.noPayList.getDailyNoPayList().size() +
                        activity.noPayList.getRaDailyNoPayList().size();
                if (count > 0) {
                    activity.showNoPayLists();
                } else {
                    // 没有待支付列表，直接finish
                    activity.finish();
                }
                break;
            case "0":
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.listError)) {
                    Toast.makeText(activity, activity.listError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                Toast.makeText(activity, activity.listError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
