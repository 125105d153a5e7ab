/*
 * Handles the reply to the account screen's real name request. It hides the loading indicator and
 * lets NetworkErrorHandler report a failure coded in msg.what. If there is none, it branches on
 * the response code in realnameError. Code "1" opens IdentifyFindActivity; code "0" goes through
 * the session timeout check; any other code shows the server's error message as a long toast.
 */
package com.solvovia.itoumi.module.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.identify.IdentifyFindActivity;

class MyAccountIdentifyHandler extends Handler {
    final MoreMyAccountActivity activity;

    MyAccountIdentifyHandler(MoreMyAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();

        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // trim drops surrounding whitespace, so a code such as " 1 " still matches "1".
            String code = activity.realnameError.getRespCode().trim();

            if (code.equals("1")) {
                // Passes mobile, realnameInfo and 150 through to start.
                IdentifyFindActivity.start(activity, activity.mobile, activity.realnameInfo, 150);
            } else if (code.equals("0")) {
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.realnameError)) {
                    Toast.makeText(activity, activity.realnameError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.realnameError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
