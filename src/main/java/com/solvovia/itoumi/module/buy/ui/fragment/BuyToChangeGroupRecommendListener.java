/*
 * Handles the reply to the recommended-group request of BuyToBuyToChangeGroupFragment. A non-null
 * RecommendGroupBean is passed to showRecommendGroup for display. A server failure or an empty
 * body shows a toast, and the activity stays open either way. onRequestEnd dismisses the loading
 * dialog that the fragment showed before the request.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.RecommendGroupBean;

class BuyToChangeGroupRecommendListener implements SmartApiListener {
    final BuyToBuyToChangeGroupFragment fragment;

    BuyToChangeGroupRecommendListener(BuyToBuyToChangeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onServerFailure(Object bean) {
        // A reply for a detached fragment is skipped, because getResources would throw.
        if (fragment.isAdded()) {
            if (bean != null) {
                Header header = ((BaseBean) bean).getHeader();
                // The server's header message is preferred; without a bean or header, the generic
                // connection-failure string is used.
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
                RecommendGroupBean recommendGroup = (RecommendGroupBean) bean.getBody();
                if (recommendGroup != null) {
                    // The fragment receives the whole bean and decides how to render it.
                    fragment.showRecommendGroup(recommendGroup);
                } else {
                    Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
