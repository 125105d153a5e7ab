/*
 * Receives the product-group load response for P2pGroupFragment. On success it stores the response
 * body as the fragment's groupBean and calls bindGroups. On failure it toasts the header message,
 * or a generic service error, and shows the request-error view. onRequestEnd dismisses the loading
 * dialog only while firstLoad is true, and posts message 1001 to the fragment's mHandler 500 ms
 * later.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;
import cn.com.taldelio.view.ErrorView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.product.P2pGroupBean;

class P2pGroupLoadListener implements SmartApiListener {

    final P2pGroupFragment fragment;

    P2pGroupLoadListener(P2pGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object msg) {

        // Responses that arrive after the fragment is detached are dropped, so no resources or
        // views are touched then.
        if (fragment.isAdded()) {

            if (msg == null) {
                return;
            }

            BaseBean baseBean = (BaseBean) msg;

            if (baseBean == null) {
                return;
            }

            // groupBean is assigned before the null check, so a null body also clears any
            // groupBean kept from an earlier load.
            fragment.groupBean = (P2pGroupBean) baseBean.getBody();

            // A null body gets the service-error toast but not the error view that onServerFailure
            // shows.
            if (fragment.groupBean == null) {
                Toast.makeText(fragment.mContext,
                        fragment.getResources().getString(R.string.service_error),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            fragment.bindGroups();
        }
    }

    @Override
    public void onRequestEnd() {

        // PortfolioDetailCallback sets firstLoad to false, so while that purchase flow is in
        // progress the dialog is left up here.
        if (fragment.firstLoad) {
            fragment.dismissLoadingDialog();
        }

        // The message is posted on every call, whether or not the fragment is still added.
        fragment.mHandler.sendEmptyMessageDelayed(1001, 500);
    }

    @Override
    public boolean onServerFailure(Object msg) {
        // As in onSuccess, a detached fragment gets neither a toast nor the error view.
        if (fragment.isAdded()) {
            if (msg != null) {
                BaseBean baseBean = (BaseBean) msg;
                Header header = baseBean.getHeader();
                if (header != null) {
                    Toast.makeText(fragment.mContext, header.getErrorMsg(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.service_error),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.service_error),
                        Toast.LENGTH_SHORT).show();
            }

            fragment.showErrorView(ErrorView.ErrorType.RequsetError);
        }
        // Always returns false.
        return false;
    }
}
