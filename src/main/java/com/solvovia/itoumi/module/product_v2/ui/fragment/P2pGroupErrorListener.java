/*
 * Response listener for P2pGroupFragment that routes server errors by their header error code. A
 * success reruns the fragment's login check. On failure it first resets firstLoad, then either
 * dismisses the loading dialog and goes to bondingBuyNow, hands off to queryNotPayOrder, or
 * dismisses the dialog and shows a toast. The toast carries the server's message when a header
 * exists and a generic service error otherwise.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;

 class P2pGroupErrorListener implements SmartApiListener {

    final P2pGroupFragment fragment;

    P2pGroupErrorListener(P2pGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object msg) {
        fragment.checkLogin();
    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public boolean onServerFailure(Object msg) {
        boolean consume = false;

        // firstLoad goes back to true on every failure path before any branching, so
        // P2pGroupLoadListener.onRequestEnd will dismiss the loading dialog again on later loads.
        fragment.firstLoad = true;

        if (msg != null) {
            // A non-null msg is cast to BaseBean; any other type would throw ClassCastException
            // here.
            BaseBean baseBean = (BaseBean) msg;
            Header header = baseBean.getHeader();

            if (header != null) {
                // Codes 1019 and 1020 take the same path. 1027 has its own branch, and every other
                // code falls to the default toast of the header's message.
                switch (header.getErrorCode()) {
                    case "1019":
                        fragment.dismissLoadingDialog();

                        fragment.bondingBuyNow();
                        break;

                    case "1020":
                        fragment.dismissLoadingDialog();

                        fragment.bondingBuyNow();

                        break;

                    case "1027":
                        // This is the only branch that leaves the loading dialog showing; the
                        // others all dismiss it.
                        fragment.queryNotPayOrder();

                        break;

                    default:

                        fragment.dismissLoadingDialog();

                        Toast.makeText(fragment.mContext, header.getErrorMsg(),
                                Toast.LENGTH_SHORT).show();

                        break;
                }
            } else {
                fragment.dismissLoadingDialog();
                Toast.makeText(
                        fragment.mContext,
                        fragment.getResources().getString(
                                R.string.service_error),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.dismissLoadingDialog();
            Toast.makeText(
                    fragment.mContext,
                    fragment.getResources().getString(R.string.service_error),
                    Toast.LENGTH_SHORT).show();
        }

        // consume is never changed, so this always returns false.
        return consume;
    }
}
