/*
 * Receives the reply to order request 2. It hides the loading view, returns after a network-error
 * toast, and branches on the response code in activity.buyError. Code "1" hands off to
 * onPurchaseSuccess; every other code is reported as a failure.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 创建业务订单结果处理
 */
class IdentifyBuyTrialQueryHandler extends Handler {
    final IdentifyBuyTrialActivity activity;

    IdentifyBuyTrialQueryHandler(IdentifyBuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // A network failure returns before buyError is read, so no fail event is reported for it.
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }
        // The code is trimmed so that a value padded with spaces still matches "1" or "0".
        String respCode = activity.buyError.getRespCode().trim();
        if (respCode.equals("1")) {
            activity.onPurchaseSuccess();
        } else {
            // A failed order is tracked with no order number, as none was made.
            activity.reportEvent(EventStatus.FAIL, "", activity.trialInfo.getDiscount());
            // The toast shows for any code other than "0". For "0" it shows only when
            // logoutOnSessionTimeout returns false. For example, code "2" always toasts.
            if (!respCode.equals("0") || !NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.buyError))
                Toast.makeText(activity, activity.buyError.getErrorMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
