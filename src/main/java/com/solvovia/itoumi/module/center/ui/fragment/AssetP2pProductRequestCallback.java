/*
 * Receives the result of the P2P asset request for AssetP2pProductFragment, and each handler
 * checks isAdded before touching the fragment. onRequestEnd closes the loading dialog, ends the
 * refresh and sets the static loadPending flag that lets AssetP2pProductRefreshListener issue the
 * next request. onServerFailure shows a toast with the server's error message or a fallback
 * string. onSuccess stores the response body as centerBean and calls updateAssets(true).
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterBean;

class AssetP2pProductRequestCallback implements SmartApiListener {
    final AssetP2pProductFragment owner;

    AssetP2pProductRequestCallback(AssetP2pProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRequestEnd() {
        // When the fragment is detached, loadPending is not set here.
        if (owner.isAdded()) {
            owner.dismissLoadingDialog();
            owner.scrollView.onRefreshComplete();
            // 请求结束标识
            AssetP2pProductFragment.loadPending = true;
        }
    }

    @Override
    public boolean onServerFailure(Object errorObj) {
        if (owner.isAdded()) {
            // A bean with a header toasts header.getErrorMsg(). A null header or a null error
            // object falls back to R.string.data_not_fg.
            if (errorObj != null) {
                BaseBean baseBean = (BaseBean) errorObj;
                Header header = baseBean.getHeader();
                if (header != null) {
                    Toast.makeText(owner.mContext, header.getErrorMsg(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(owner.mContext,
                            owner.getResources().getString(R.string.data_not_fg),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner.mContext,
                        owner.getResources().getString(R.string.data_not_fg),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Returns false in every case, whether or not the fragment is attached.
        return false;
    }

    @Override
    public void onSuccess(Object data) {

        if (owner.isAdded() && data != null) {
            BaseBean baseBean = (BaseBean) data;
            if (baseBean != null) {
                // The body is cast to CenterBean, so a body of another type throws
                // ClassCastException. A null body shows the product_info_abnormal toast instead of
                // updating the assets.
                owner.centerBean = (CenterBean) baseBean.getBody();
                // 通知数据更新 设置UI
                if (owner.centerBean != null) {
                    owner.updateAssets(true);
                } else {
                    Toast.makeText(
                            owner.mContext,
                            owner.getResources().getString(
                                    R.string.product_info_abnormal),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
