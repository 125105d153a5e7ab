/*
 * Handles the product list response for CenterDailyPlusActivity. It either moves on to identity
 * verification or explains why buying is blocked. Loading is dismissed first, and a network error
 * reported by NetworkErrorHandler ends processing there. On code "1" the first product decides the
 * path. Code "0" routes to the session-timeout logout, and other codes toast the server message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.ArrayList;

class CenterDailyPlusProductHandler extends Handler {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusProductHandler(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.dismissLoading();

        if (NetworkErrorHandler.showErrorToast(activity, message.what)) {
            return;
        }

        switch (activity.productListError.getRespCode().trim()) {
            case "1":  // 成功返回
                ArrayList<ProductDailyBean> list = activity.productListBean.getProductDailyInfoList();
                // An empty product list ends the success case silently, with no dialog and no
                // navigation.
                if (list.size() > 0) {

                    ProductDailyBean bean = list.get(0);
                    String isSoldOut = bean.getIsSoldOut();
                    String isAvailable = bean.getIsAvailable();
                    // A product proceeds only when it is both not sold out ("0") and available
                    // ("1"). For example, isSoldOut "0" with isAvailable "0" shows the limit
                    // dialog instead. startWithDaily receives the first product and the value 202.
                    if (isSoldOut.equals("0") && isAvailable.equals("1")) {
                        IdentifyVerActivity.startWithDaily(activity,
                                activity.productListBean.getProductDailyInfoList().get(0),
                                202);
                    } else {
                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                        // 弹出提示对话框
                        dialogBuilder.setNegativeButton("知道了", null);
                        // 提示信息内容
                        final String limitMessage = activity.productListBean.getProductDailyInfoList()
                                .get(0).getIsBuyValidationLimitMassage();
                        dialogBuilder.setMessage(limitMessage);
                        dialogBuilder.create().show();

                    }
                }
                break;
            case "0": // 返回令牌错误，用户需要重新登录
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.productListError)) {
                    Toast.makeText(activity, activity.productListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default: // 失败，显示错误信息
                Toast.makeText(activity, activity.productListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
