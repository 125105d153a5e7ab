/*
 * Handles the result of the cash-detail request. It hides the loading dialog, then stops if
 * msg.what is a network error code. Otherwise it branches on the response code in the activity's
 * errorBean: "1" refreshes the view and other codes show errorBean's message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * <p/>
 * 处理变现详情请求的返回结果
 */
class CashDetailHandler extends Handler {

    final CenterCashDetailActivity activity;

    CashDetailHandler(CenterCashDetailActivity cashDetailActivity) {
        activity = cashDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingDialog();
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // 如果网络错误，提示并且return
            return;
        }
        // The code is trimmed first, so padding such as " 1 " still reaches the success branch
        // that calls updateView; getRespCode must not return null.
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
