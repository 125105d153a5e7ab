/*
 * Processes the response to the cash request made by CenterDailyPlusActivity. Loading is dismissed
 * and requesting is reset before anything else, so later refreshes work even after an error. On
 * response code "1" it stores the returned user in UserSession and opens BuyDailyGetCashActivity
 * for the first daily entry. Code "0" goes through the session-timeout logout, and any other code
 * shows the server message in a centered two-second toast.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyGetCashActivity;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class CenterDailyPlusCashHandler extends Handler {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusCashHandler(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.dismissLoading();
        activity.requesting = true;

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            return;
        }

        switch (activity.userError.getRespCode().trim()) {
            case "1":
                UserSession.updateCurrentUser(activity, activity.userBean);
                // Reads the first daily entry, so the list must still hold at least one entry when
                // this response arrives.
                CenterDailyInfoBean dailyBuyBean = activity.dailyListBean.getCenterDailyList().get(0);
                BuyDailyGetCashActivity.launch(activity, dailyBuyBean, null);
                break;
            case "0":// 返回令牌错误，用户需要重新登录
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.userError)) {
                    CustomToast.makeText(activity, activity.userError.getErrorMsg(), 2000,
                            Gravity.CENTER).show();
                }
                break;
            default:
                CustomToast.makeText(activity, activity.userError.getErrorMsg(), 2000, Gravity.CENTER).show();
                break;
        }
    }
}
