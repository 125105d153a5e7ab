/*
 * Handles the reply to the fragment's unpaid-list request. Whatever the outcome, onRequestEnd
 * hides the loading dialog, ends the pull-to-refresh and sets the static canLoad flag back to true
 * so that another request may start. On success the reply body becomes the fragment's noPayList
 * and the fragment moves on to the unpaid screen. A failure or an empty body shows a toast
 * instead.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;

class AssetManagementNoPayRequestListener implements SmartApiListener {
    final AssetManagementFragment_V3 fragment;
    
    AssetManagementNoPayRequestListener(AssetManagementFragment_V3 fragment) {
        this.fragment = fragment;
    }
    
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
        fragment.pullRefresh.onRefreshComplete();
        AssetManagementFragment_V3.canLoad = true;
    }
    
    public boolean onServerFailure(Object data) {
        if (data != null) {
            // The server's own error text is used when the reply has a header. A null reply or a
            // reply with no header falls back to the timeout message.
            Header header = ((BaseBean) data).getHeader();
            if (header != null) {
                Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.request_timeout), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.request_timeout), Toast.LENGTH_SHORT)
                    .show();
        }
        return false;
    }
    
    public void onSuccess(Object data) {
        BaseBean result;
        if (data == null || (result = (BaseBean) data) == null) {
            return;
        }
        // The body is cast without a type check, so a body of any other type throws
        // ClassCastException here.
        fragment.noPayList = (CenterNoPayListBean) result.getBody();
        if (fragment.noPayList != null) {
            fragment.jumpToNoPay();
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.api_error_no_pay_list), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
