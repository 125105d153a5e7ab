/*
 * Handles the reply to the manual-adjust request started from BuyDialogFragment. On success it
 * wraps the returned BuyManualAdjustBean in a Bundle and puts a BuyToBuyToChangeGroupFragment into
 * the child container. On a server failure it shows an error toast and finishes the activity.
 * onRequestEnd closes the loading dialog.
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

class BuyDialogManualAdjustListener implements SmartApiListener {
    final BuyDialogFragment fragment;

    BuyDialogManualAdjustListener(BuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(Object bean) {
        if (fragment.isAdded()) {
            if (bean != null) {
                // The server's own error text in the header is preferred; the generic
                // connection-failure string is the fallback when there is no bean or no header.
                Header header = ((BaseBean) bean).getHeader();
                if (header != null) {
                    Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }
            fragment.activity.finish();
        }
        return false;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded() && response != null) {
            BaseBean bean = (BaseBean) response;
            if (bean != null) {
                // The body is cast directly, so this listener must only be attached to a request
                // whose body is a BuyManualAdjustBean.
                BuyManualAdjustBean manualAdjustBean = (BuyManualAdjustBean) bean.getBody();
                if (manualAdjustBean != null) {
                    Bundle arguments = new Bundle();
                    // Fragment arguments survive fragment recreation, so the bean travels in a
                    // Bundle under the key "BuyManualAdjustBean" and must be Serializable.
                    arguments.putSerializable("BuyManualAdjustBean", manualAdjustBean);
                    BuyToBuyToChangeGroupFragment groupFragment = new BuyToBuyToChangeGroupFragment();
                    groupFragment.setArguments(arguments);
                    // This uses the fragment's own FragmentManager: the group fragment replaces
                    // whatever sits in container_child_fragment there, and its tag lets it be
                    // found by name.
                    FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container_child_fragment, groupFragment, "BuyToBuyToChangeGroupFragment");
                    transaction.commit();
                } else {
                    // A reply with no body counts as a failed purchase but, unlike
                    // onServerFailure, leaves the activity open.
                    Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.buy_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
