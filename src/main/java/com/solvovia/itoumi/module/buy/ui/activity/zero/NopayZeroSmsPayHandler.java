/*
 * Handles the create-order reply on the no-pay zero SMS screen, reading createOrderError and
 * createOrderResult, which must be set before the message arrives. A "1" reply marks the asset
 * list for reload and branches on payResult: "00" records the sale and calls login(), and "01"
 * shows resInfo. Result, session and server failures each close the loading dialog and record a
 * FAIL event.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;

class NopayZeroSmsPayHandler extends Handler {
    final BuyNopayZeroSmsActivity activity;

    NopayZeroSmsPayHandler(BuyNopayZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            String respCode = activity.createOrderError.getRespCode().trim();
            if (respCode.equals("1")) {
                // Set before payResult is read, so the asset list reloads for "01" as well as
                // "00".
                AssetManagementFragment_V3.needLoadData = true;
                String payResult = activity.createOrderResult.getPayResult();
                // The amount tracked below is in cents: a paymentAmount of "12.5" is parsed,
                // multiplied by 100 and rounded to 1250. Unlike the failure branches, this path
                // does not close the dialog before login().
                if ("00".equals(payResult)) {
                    //买入成功
                    //参数1：用户ID  参数2：业务流水号 参数3：金额(分) 参数4：交易币种  参数5：tag
                    TalkingDataHelper.trackEventWithLabel(UserSession.getUserId(activity), activity.paymentOrder.getBizOrderNo(), (int) Math.round(Double.valueOf(activity.productInfo.getPaymentAmount()) * 100), "CNY", "新结算");
                    activity.trackEvent(EventStatus.SUCCESS);
                    activity.login();

                } else if ("01".equals(payResult)) {
                    //购买失败
                    activity.dismissLoadingDialog();
                    Toast.makeText(activity, activity.createOrderResult.getResInfo(),
                            Toast.LENGTH_LONG).show();
                    activity.trackEvent(EventStatus.FAIL);
                }
            } else if (respCode.equals("0")) {
                // 登录过期或无效的登录
                activity.dismissLoadingDialog();
                activity.trackEvent(EventStatus.FAIL);
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
                        activity.createOrderError)) {
                    Toast.makeText(activity, activity.createOrderError.getErrorMsg(),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                activity.dismissLoadingDialog();
                activity.trackEvent(EventStatus.FAIL);
                Toast.makeText(activity, activity.createOrderError.getErrorMsg(), Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            // showErrorToast returned true, so only the dialog is closed; no FAIL event is
            // recorded for network errors.
            activity.dismissLoadingDialog();
        }
    }
}
