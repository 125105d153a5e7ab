/*
 * Handles pull-to-refresh on the P2P product fragment. With a network it shows the loading dialog
 * and calls requestAssetData only when the static loadPending flag says the previous request has
 * ended. Without a network it installs a retry listener, shows the network error view and ends the
 * refresh.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.ScrollView;

import cn.com.taldelio.view.ErrorView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.tools.NetworkUtils;

class AssetP2pProductRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ScrollView> {
    final AssetP2pProductFragment owner;

    AssetP2pProductRefreshListener(AssetP2pProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> view) {
        // 判断网络，无网络则提示用户
        if (NetworkUtils.isNetworkAvailable(owner.activity)) {
            owner.showLoadingDialog();
            // 上次请求已结束时才重新请求
            if (AssetP2pProductFragment.loadPending) {
                owner.requestAssetData();
            } else {
                owner.scrollView.onRefreshComplete();
            }
        } else {
            // The retry listener is installed before the error view is shown, so the view already
            // has a click handler when it appears.
            owner.setOnErrorViewClickListener(new AssetP2pProductErrorRetryListener(this));
            owner.showErrorView(ErrorView.ErrorType.NetError);
            owner.dismissLoadingDialog();
            owner.scrollView.onRefreshComplete();
        }
    }
}
