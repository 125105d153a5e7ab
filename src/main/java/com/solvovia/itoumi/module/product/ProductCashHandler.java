/*
 * Handles the reply to a ProductCashActivity request on the creating thread's Looper. It reads the
 * activity's errorBean, so the sender must fill that bean before posting, and it lets
 * NetworkErrorHandler handle msg.what before any response code is read.
 */
package com.solvovia.itoumi.module.product;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class ProductCashHandler extends Handler {

    private final ProductCashActivity activity;

    ProductCashHandler(final ProductCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden on every message, before any error check runs.
        activity.rootLayout.setVisibility(View.GONE);

        // 如果有错误信息，优先直接显示错误信息
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // trim lets a padded code such as " 1" still match; for "0" the server message is
            // toasted only when logoutOnSessionTimeout returns false.
            switch (activity.errorBean.getRespCode().trim()) {
                case "1":
                    // 正常执行之后调用此方法
                    activity.updateViews();
                    break;
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                        Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
