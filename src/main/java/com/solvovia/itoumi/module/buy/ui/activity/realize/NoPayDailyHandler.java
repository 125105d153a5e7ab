/*
 * Handles a network reply on the purchase screen: it hides loading, lets NetworkErrorHandler
 * report errors keyed by msg.what, then branches on noPayListError's trimmed response code. "1"
 * opens CenterNoPayDailyActivity with one list entry; "0" toasts the server message unless
 * logoutOnSessionTimeout returns true; any other code toasts it directly.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.center.CenterNoPayDailyActivity;

class NoPayDailyHandler extends Handler {

    final BuyRealizeActivity activity;

    NoPayDailyHandler(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            switch (activity.noPayListError.getRespCode().trim()) {
                case "1":
                    // Only entry 0 is passed, so the daily list must hold at least one entry here.
                    CenterNoPayDailyActivity.launchWithDailyInfo(activity, activity.noPayList.getDailyNoPayList().get(0));
                    break;
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.noPayListError)) {
                        Toast.makeText(activity, activity.noPayListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    Toast.makeText(activity, activity.noPayListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
