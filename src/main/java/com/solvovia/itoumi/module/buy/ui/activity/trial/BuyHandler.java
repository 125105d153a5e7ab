/*
 * Turns the create-order response into UI feedback on the main thread. It always dismisses the
 * loading dialog first. The network-error helper deals with transport failures. Otherwise the
 * handler branches on the response code in the activity's buyError bean.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class BuyHandler extends Handler {
    final BuyTrialActivity activity;

    BuyHandler(BuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 隐藏 loading dialog
        activity.dismissLoadingDialog();
        // 网络错误显示
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // Transport errors return here, so they are never tracked as order failures.
            return;
        } else {
            // buyError is the same bean the order parser was built with. Whitespace is trimmed
            // before the code is compared, so " 1 " counts as success.
            String respCode = activity.buyError.getRespCode().trim();
            // 响应成功
            if (respCode.equals("1")) {
                activity.onBuySuccess();
            }
            else if (respCode.equals("0")) {
                activity.trackEvent(EventStatus.FAIL, "", activity.trialInfo.getDiscount());              // 埋点【失败】
                // When the helper returns true for a session timeout, the error toast is skipped.
                // Otherwise the server message is shown.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.buyError)) {
                    Toast.makeText(activity, activity.buyError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            }
            else {
                // Any code other than "1" or "0" is tracked as a failure and its message shown,
                // with no session check.
                activity.trackEvent(EventStatus.FAIL, "", activity.trialInfo.getDiscount());              // 埋点【失败】
                Toast.makeText(activity, activity.buyError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
