/*
 * Handles the result of the purchase request on the product detail screen. It hides rootLayout and
 * lets NetworkErrorHandler handle failures signalled by msg.what; otherwise it maps the code in
 * errorBean. Code "1" refreshes the views and picks the next step from productBean. Code "0" tries
 * a session-timeout logout before showing the error, and any other code shows the error. Here "1"
 * maps to case 1, the reverse of the list handler's numbering.
 */
package com.solvovia.itoumi.module.product;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class ProductCashBuyHandler extends Handler {

    final ProductCashActivity activity;

    ProductCashBuyHandler(ProductCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // rootLayout is hidden before any branch runs, so it goes away on success and on every
        // failure path.
        activity.rootLayout.setVisibility(View.GONE);

        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {

            // 非正常交互状态，不作处理
        }

        else {

            String respCode = activity.errorBean.getRespCode().trim();

            int code = -1;

            switch (respCode) {

                // 请求成功
                case "1":
                    code = 1;
                    break;

                // 请求失败
                case "0":
                    code = 0;
                    break;

                // 其他响应码
                default:
                    code = 2;
                    break;
            }

            switch (code) {

                case 1:

                    activity.updateViews();



                    // With status "0", equal payment and product amounts show the server's limit
                    // message. Different amounts open identity verification, passing 53. Any other
                    // status also shows the limit message.
                    if (activity.productBean.getProdStatus().equals("0"))
                    {
                        // 判断可购金额与产品金额是否相等
                        if (activity.productBean.getPaymentAmount().equals(activity.productBean.getProdAmount()))
                        {
                            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                            builder.setPositiveButton("知道了", null);
                            builder.setMessage(activity.productBean.getIsBuyValidationLimitMassage());// 返回提示信息
                            builder.create().show();
                            // Each success branch returns, so case 1 never falls through into case
                            // 0.
                            return;
                        }
                        else
                        {

                            // 不相等 跳转认证界面
                            IdentifyVerActivity.startWithCash(activity, activity.productBean, 53);
                            return;
                        }

                    }
                    else
                    {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setPositiveButton("知道了", null);
                        builder.setMessage(activity.productBean.getIsBuyValidationLimitMassage());// 返回提示信息
                        builder.create().show();
                        return;
                    }


                case 0:

                    // The error is toasted only when logoutOnSessionTimeout returns false.
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {

                        Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG)
                                .show();
                    }

                    break;

                case 2:

                    Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }


    }
}
