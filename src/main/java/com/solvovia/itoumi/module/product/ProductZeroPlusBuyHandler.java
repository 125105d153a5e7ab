/*
 * Handles a ProductZeroPlusActivity reply on the creating thread's Looper: it ends loading and the
 * refresh view, lets NetworkErrorHandler act on msg.what, then branches on errorBean's trimmed
 * response code. On "1" it shows productDetail and either blocks with a dialog or starts
 * IdentifyVerActivity with 51; errorBean and productDetail must be filled before posting.
 */
package com.solvovia.itoumi.module.product;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class ProductZeroPlusBuyHandler extends Handler {

    private final ProductZeroPlusActivity activity;

    ProductZeroPlusBuyHandler(final ProductZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // Both calls come before the early return so a failed request still clears the loading and
        // refresh states.
        activity.refreshView.onRefreshComplete();

        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }

        switch (activity.errorBean.getRespCode().trim()) {
            case "1":
                activity.showProduct();
                // showProduct runs first so the screen is current even when blocked; going on
                // needs isSoldOut "0" and isAvailable "1", so "0" with "0" shows the limit
                // message.
                if (!activity.productDetail.getIsSoldOut().equals("0") || !activity.productDetail.getIsAvailable().equals("1")) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                    dialog.setPositiveButton("知道了", null);
                    dialog.setMessage(activity.productDetail.getIsBuyValidationLimitMassage());
                    dialog.create().show();
                    return;
                }
                IdentifyVerActivity.startWithProduct(activity, activity.productDetail, 51);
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
