/*
 * Handles the reply to a record-page request. First it clears the loading dialog and the refresh
 * and load-more indicators, and sets firstLoad. Then it stops on a network error code. Otherwise
 * it branches on errorBean's trimmed response code, where "1" calls updateView.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * <p/>
 * 接收消息展示界面
 */
class CashRecordHandler extends Handler {

    final CenterCashRecordActivity activity;

    CashRecordHandler(CenterCashRecordActivity cashRecordActivity) {
        this.activity = cashRecordActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingDialog();
        // These resets run before any early return, so a failed refresh or load-more never leaves
        // its indicator running.
        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setLoading(false);
        activity.firstLoad = true;
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // 如果网络错误，提示并且return
            return;
        }
        switch (activity.errorBean.getRespCode().trim()) {
            case "0":
                if (NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                    // 提示session过期并且退出登录，不进行接下来的处理了
                    return;
                }
                // 如果不是session过期就执行默认动作，显示错误消息
            default:
                Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
            case "1":
                activity.updateView();
                break;
        }
    }

}
