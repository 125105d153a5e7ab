/*
 * Handles a ProductDailyActivity reply on the creating thread's Looper, ending loading and
 * pull-to-refresh first so every outcome clears them. NetworkErrorHandler gets msg.what first;
 * only when it shows nothing is errorBean's trimmed response code used, with "1" rendering the
 * product.
 */
package com.solvovia.itoumi.module.product;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class ProductDailyHandler extends Handler {

    private final ProductDailyActivity activity;

    ProductDailyHandler(final ProductDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        activity.scrollView.onRefreshComplete();

        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }

        switch (activity.errorBean.getRespCode().trim()) {
            case "1":
                activity.renderProduct();
                break;
            case "0":
                // For "0" the server message is toasted only if logoutOnSessionTimeout returns
                // false; any other code always toasts it.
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
