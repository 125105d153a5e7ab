/*
 * Retries loading the next message page when the network error view is tapped, but only while a
 * network is available. Otherwise the tap does nothing and the error view stays shown.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.ErrorView;

import com.solvovia.itoumi.tools.NetworkUtils;

class AssetMessageLoadMoreRetryListener implements ErrorView.OnErrorViewClickListener {
    final AssetMessagePullRefreshListener owner;
    
    AssetMessageLoadMoreRetryListener(AssetMessagePullRefreshListener listener) {
        owner = listener;
    }
    
    public void OnErrorViewClick() {
        if (NetworkUtils.isNetworkAvailable(owner.fragment.activity)) {
            owner.fragment.dismissErrorView();
            owner.fragment.startLoadMore();
        }
    }
}
