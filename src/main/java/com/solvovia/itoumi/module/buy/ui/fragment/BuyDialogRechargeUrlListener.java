/*
 * Receives the recharge-URL reply for BuyDialogFragment. It stores the bean and its isAuto flag on
 * the fragment, then asks the fragment to show the virtual status dialog. The fields are assigned
 * first so they are already set when showVirtualStatusDialog runs. A server failure shows an error
 * toast and finishes the activity.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyGetRechargeUrlBean;

class BuyDialogRechargeUrlListener implements SmartApiListener {
    final BuyDialogFragment fragment;

    BuyDialogRechargeUrlListener(BuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(Object bean) {
        // Detached fragments are skipped because getResources and the activity are no longer
        // usable.
        if (fragment.isAdded()) {
            if (bean != null) {
                Header header = ((BaseBean) bean).getHeader();
                if (header != null) {
                    Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }
            // Any server failure ends the recharge flow by closing the host activity.
            fragment.activity.finish();
        }
        return false;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded() && response != null) {
            BaseBean bean = (BaseBean) response;
            if (bean != null) {
                BuyGetRechargeUrlBean rechargeUrlBean = (BuyGetRechargeUrlBean) bean.getBody();
                if (rechargeUrlBean != null) {
                    fragment.rechargeUrlBean = rechargeUrlBean;
                    // isAuto is overwritten with this reply's value, replacing whatever an earlier
                    // response stored.
                    fragment.isAuto = fragment.rechargeUrlBean.getIsAuto();
                    fragment.showVirtualStatusDialog();
                } else {
                    // An empty body is reported with the connection-failure text here, not
                    // buy_fail as in the other buy listeners.
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
