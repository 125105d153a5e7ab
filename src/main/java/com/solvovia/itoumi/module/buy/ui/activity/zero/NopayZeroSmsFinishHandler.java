/*
 * Runs after the login reply. On a "1" respCode it saves userInfo as the current user and makes
 * the push SDK calls below. Then, whatever the reply, it opens a finish screen picked by product
 * type and closes this activity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.trial.BuyTrialFinishActivity;
import com.solvovia.itoumi.tools.UserSession;

import java.util.List;

class NopayZeroSmsFinishHandler extends Handler {
    final BuyNopayZeroSmsActivity activity;

    NopayZeroSmsFinishHandler(BuyNopayZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingDialog();

        // Network errors and non-"1" replies skip only the session update; control still reaches
        // the finish screen, so the purchase result is shown even when the login fails.
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            String respCode = activity.loginError.getRespCode().trim();
            if (respCode.equals("1")) {
                UserSession.setCurrentUser(activity, activity.userInfo);

                /* 逐个移除已有的mipush设置，再以手机号重新设置 */
                List<String> list = com.xiaomi.mipush.sdk.d
                        .b(activity.getApplicationContext());
                for (String tag : list) {
                    com.xiaomi.mipush.sdk.d.c(
                            activity.getApplicationContext(),
                            tag, null);
                }
                com.xiaomi.mipush.sdk.d.b(
                        activity.getApplicationContext(),
                        UserSession.getMobile(activity
                                .getApplicationContext()), null);
            }
        }

        // Product type "2" opens the trial finish screen; any other value, null included, opens
        // the zero finish screen.
        if ("2".equals(activity.productInfo.getProdType())) {
            BuyTrialFinishActivity.launch(activity, activity.productInfo);
        } else {
            BuyZeroFinishActivity.start(activity, activity.productInfo);
        }
        activity.finish();
    }
}
