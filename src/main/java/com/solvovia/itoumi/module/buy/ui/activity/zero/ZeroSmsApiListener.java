/*
 * Receives the outcome of a request from the zero SMS screen through SmartApiListener.
 * onRequestEnd closes the loading dialog, onServerFailure shows the best error text available, and
 * onSuccess calls login() when the response carries a body.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyCreateRobotPaymentOrderBean;

class ZeroSmsApiListener implements SmartApiListener {
    final BuyZeroSmsActivity activity;

    ZeroSmsApiListener(BuyZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see cn.com.dravirex.net.smartapi.SmartApiListener#onRequestEnd()
     */
    @Override
    public void onRequestEnd() {
        activity.dismissLoadingDialog();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * cn.com.dravirex.net.smartapi.SmartApiListener#onServerFailure(java.lang
     * .Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onServerFailure(Object result) {
        // The header's error message is used when both the result and its header exist; a missing
        // header or a null result falls back to the server_error string.
        if (result != null) {
            // The result is cast to BaseBean, so any other type throws ClassCastException here.
            BaseBean responseBody = (BaseBean) result;
            Header header = responseBody.getHeader();
            if (header != null) {
                Toast.makeText(activity, header.getErrorMsg(),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity,
                        activity.getResources()
                                .getString(R.string.server_error),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
        }
        // Returns false on every path.
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see cn.com.dravirex.net.smartapi.SmartApiListener#onSuccess(java.lang.
     * Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            BaseBean body = (BaseBean) result;
            if (body != null) {
                // The body is cast to BuyCreateRobotPaymentOrderBean; a null body shows the
                // op_fail string and skips login.
                BuyCreateRobotPaymentOrderBean resultBody = (BuyCreateRobotPaymentOrderBean) body.getBody();
                if (resultBody != null) {
                    resultBody.getOrderAmount();
                    resultBody.getPaymentTime();
                    // Login is started only when a body is present.
                    activity.login();
                } else {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.op_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
