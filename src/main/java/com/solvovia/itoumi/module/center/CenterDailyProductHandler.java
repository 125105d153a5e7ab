/*
 * Handles the product list response for CenterDailyActivity and either starts identity
 * verification or shows why the product cannot be bought. Loading is dismissed first, and a
 * network error reported by NetworkErrorHandler stops processing there. Code "1" inspects the
 * first product. Code "0" goes through the session-timeout logout, and toasts only when that call
 * returns false. Any other code toasts the server message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class CenterDailyProductHandler extends Handler {

    final CenterDailyActivity activity;

    CenterDailyProductHandler(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.dismissLoading();

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            return;
        }

        switch (activity.productError.getRespCode().trim()) {
            case "1":// 成功返回

                // Expects at least one product on success. The first product passes only with
                // isSoldOut "0" and isAvailable "1". For example, "1" and "1" falls to the dialog
                // showing the buy-limit message. startWithDaily receives that product and the
                // value 202.
                if (activity.productList.getProductDailyInfoList().get(0).getIsSoldOut().equals("0")
                        && activity.productList.getProductDailyInfoList().get(0).getIsAvailable()
                        .equals("1")) {
                    IdentifyVerActivity.startWithDaily(activity,
                            activity.productList.getProductDailyInfoList().get(0),
                            202);
                } else {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    // 弹出提示对话框
                    dialogBuilder.setNegativeButton("知道了", null);
                    // 提示信息内容
                    final String limitMessage = activity.productList.getProductDailyInfoList()
                            .get(0).getIsBuyValidationLimitMassage();
                    dialogBuilder.setMessage(limitMessage);
                    dialogBuilder.create().show();

                }

                break;
            case "0": // 返回令牌错误，用户需要重新登录
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.productError)) {
                    Toast.makeText(activity, activity.productError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default: // 失败，显示错误信息
                Toast.makeText(activity, activity.productError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
