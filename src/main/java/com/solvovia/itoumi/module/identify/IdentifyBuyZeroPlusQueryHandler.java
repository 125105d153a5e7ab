/*
 * Handles the unpaid-order query for IdentifyBuyZeroPlusActivity. It hides the loading view,
 * returns after a network-error toast, and branches on the trimmed code in noPayErrorBean. A
 * successful reply shows a prompt only when zero-wallet unpaid orders exist.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 未支付订单查询结果处理：有未支付的订单时提示去看看
 */
class IdentifyBuyZeroPlusQueryHandler extends Handler {
    final IdentifyBuyZeroPlusActivity activity;

    IdentifyBuyZeroPlusQueryHandler(IdentifyBuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }
        String respCode = activity.noPayErrorBean.getRespCode().trim();
        // On "1" with an empty zero-wallet list, nothing is shown and no toast appears.
        if (respCode.equals("1")) {
            // CenterNoPayZeroListener opens the first unpaid order, so the dialog needs one.
            if (activity.noPayList.getZeroNoPayList().size() > 0) {
                activity.showMessageDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
            }
        } else if (respCode.equals("0")) {
            // For "0", the toast is skipped when logoutOnSessionTimeout returns true. Any other
            // code always toasts the error message.
            if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.noPayErrorBean))
                Toast.makeText(activity, activity.noPayErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.noPayErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
