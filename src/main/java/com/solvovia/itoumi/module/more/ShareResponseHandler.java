/*
 * Handles the reply to the share screen's share link request. It hides loading and lets
 * NetworkErrorHandler report a failure coded in msg.what. If there is none, it branches on the
 * trimmed response code in shareLinkError. Code "1" fills shareUrl and shows the QR code; code "0"
 * goes through the session timeout check; other codes show the server message as a toast.
 */
package com.solvovia.itoumi.module.more;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.widget.CustomToast;

class ShareResponseHandler extends Handler {
    final MoreShareActivity activity;

    ShareResponseHandler(MoreShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();

        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            String respCode = activity.shareLinkError.getRespCode().trim();
            if (respCode.equals("1")) {

                // Only a null or empty shareUrl is replaced, so a link already set on the activity
                // takes precedence over the returned one.
                if (TextUtils.isEmpty(activity.shareUrl)) {
                    activity.shareUrl = activity.shareLinkInfo.getShareLink();
                }

                activity.showQrCode();
            } else if (respCode.equals("0")) {

                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.shareLinkError)) {
                    CustomToast.makeText(activity, activity.shareLinkError.getErrorMsg(), 2000, Gravity.CENTER).show();
                }
            } else {
                CustomToast.makeText(activity, activity.shareLinkError.getErrorMsg(), 2000, Gravity.CENTER).show();
            }
        }
    }
}
