package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 创建业务订单结果处理
 */
class IdentifyBuyZeroPlusResponseHandler extends Handler {
    final IdentifyBuyZeroPlusActivity activity;

    IdentifyBuyZeroPlusResponseHandler(IdentifyBuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    /**
     * "1" goes on to the payment. A failure is tracked and shown; error 1027 (an unpaid order
     * stands in the way) asks for the unpaid orders instead, whose handler shows them.
     */
    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }
        String respCode = activity.buyErrorBean.getRespCode().trim();
        if (respCode.equals("1")) {
            activity.onBuySuccess();
            return;
        }
        activity.trackBuyEvent(EventStatus.FAIL, "", activity.buyInfo.getPaymentAmount());
        if (respCode.equals("0")) {
            if (NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.buyErrorBean)) {
                return;
            }
            if ("1027".equals(activity.buyErrorBean.getErrorCode())) {
                activity.noPayList.getZeroNoPayList().clear();
                activity.requestData(3);
                return;
            }
        }
        Toast.makeText(activity, activity.buyErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
    }
}
