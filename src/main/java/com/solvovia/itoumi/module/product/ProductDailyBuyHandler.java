/*
 * Handles a ProductDailyActivity reply on the creating thread's Looper: it ends the loading and
 * refresh states, lets NetworkErrorHandler act on msg.what, then branches on errorBean's trimmed
 * response code. On "1" it renders detailBean and either blocks with a dialog or starts
 * IdentifyVerActivity; errorBean and detailBean must be set before the message is posted.
 */
package com.solvovia.itoumi.module.product;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class ProductDailyBuyHandler extends Handler {

    private final ProductDailyActivity activity;

    ProductDailyBuyHandler(final ProductDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the error check so these states end on every path, including the early
        // return.
        activity.dismissLoading();
        activity.scrollView.onRefreshComplete();

        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }

        switch (activity.errorBean.getRespCode().trim()) {
            case "1":
                activity.renderProduct();
                // Rendering comes first so the page is current even when blocked; going on needs
                // isSoldOut "0" and isAvailable "1", so for example "0" with "0" shows the limit
                // message and returns.
                if (!activity.detailBean.getIsSoldOut().equals("0") || !activity.detailBean.getIsAvailable().equals("1")) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                    dialog.setPositiveButton("知道了", null);
                    dialog.setMessage(activity.detailBean.getIsBuyValidationLimitMassage());
                    dialog.create().show();
                    return;
                }
                IdentifyVerActivity.startWithDaily(activity, activity.detailBean, 52);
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
