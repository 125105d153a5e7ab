/*
 * Handles the reply to the manual-adjust request sent from BuyFinishFragment. A successful reply
 * puts BuyToBuyToChangeGroupFragment into the child container and hands it the BuyManualAdjustBean
 * through its arguments. A null body shows the buy_fail toast. Unlike the listener on the dialog
 * side, a server failure only shows a toast and does not finish the activity, so the user stays on
 * the finish page.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuyManualAdjustBean;

class BuyFinishManualAdjustListener implements SmartApiListener {
    final BuyFinishFragment fragment;

    BuyFinishManualAdjustListener(BuyFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(Object bean) {
        // The check skips detached fragments, where getResources would throw.
        if (fragment.isAdded()) {
            if (bean != null) {
                Header header = ((BaseBean) bean).getHeader();
                // The header's error message is used when the server supplied one; otherwise the
                // generic connection-failure string is shown.
                if (header != null) {
                    Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded() && response != null) {
            BaseBean bean = (BaseBean) response;
            if (bean != null) {
                BuyManualAdjustBean manualAdjustBean = (BuyManualAdjustBean) bean.getBody();
                if (manualAdjustBean != null) {
                    Bundle arguments = new Bundle();
                    // The bean goes into a Bundle so that it survives recreation of the new
                    // fragment; the Bundle needs a Serializable value.
                    arguments.putSerializable("BuyManualAdjustBean", manualAdjustBean);
                    BuyToBuyToChangeGroupFragment groupFragment = new BuyToBuyToChangeGroupFragment();
                    groupFragment.setArguments(arguments);
                    // replace swaps out any fragment already held in container_child_fragment for
                    // this manager and tags the new one with its class name.
                    FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container_child_fragment, groupFragment, "BuyToBuyToChangeGroupFragment");
                    transaction.commit();
                } else {
                    Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.buy_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
