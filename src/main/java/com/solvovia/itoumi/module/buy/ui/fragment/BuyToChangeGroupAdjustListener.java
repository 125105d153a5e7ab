/*
 * Handles the reply to a BuyToBuyToChangeGroupFragment request whose body is a BuyGotoAdjustBean.
 * A non-null bean puts its adjustMessage into the fragment's confirm dialog. A server failure or
 * an empty body only shows a toast and never finishes the activity, so the user stays on the group
 * screen. onRequestEnd closes the loading dialog opened before the request.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyGotoAdjustBean;

class BuyToChangeGroupAdjustListener implements SmartApiListener {
    final BuyToBuyToChangeGroupFragment fragment;

    BuyToChangeGroupAdjustListener(BuyToBuyToChangeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(Object bean) {
        // A reply that arrives after detachment is ignored, because getResources would throw.
        if (fragment.isAdded()) {
            if (bean != null) {
                Header header = ((BaseBean) bean).getHeader();
                // The header's error text wins; the connection-failure string covers a missing
                // bean or header.
                if (header != null) {
                    Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded() && response != null) {
            BaseBean bean = (BaseBean) response;
            if (bean != null) {
                BuyGotoAdjustBean gotoAdjustBean = (BuyGotoAdjustBean) bean.getBody();
                if (gotoAdjustBean != null) {
                    // The title and the content title are left empty; only the confirm label and
                    // the server's adjustMessage are shown.
                    fragment.showConfirmDialog(
                            "",
                            "确定",
                            "",
                            gotoAdjustBean.getAdjustMessage());
                } else {
                    // An empty body is reported with the connection-failure text, the same as a
                    // failed request.
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
