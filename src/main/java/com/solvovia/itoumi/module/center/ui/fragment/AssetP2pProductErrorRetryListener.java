/*
 * Retries the P2P asset request when the error view is tapped, reaching the fragment through the
 * refresh listener that created it. With no network the tap does nothing and the error view stays
 * shown.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.ErrorView;

import com.solvovia.itoumi.tools.NetworkUtils;

class AssetP2pProductErrorRetryListener implements
        ErrorView.OnErrorViewClickListener {
    final AssetP2pProductRefreshListener owner;

    AssetP2pProductErrorRetryListener(AssetP2pProductRefreshListener refreshListener) {
        this.owner = refreshListener;
    }

    @Override
    public void OnErrorViewClick() {
        if (NetworkUtils.isNetworkAvailable(owner.owner.activity)) {
            owner.owner.dismissErrorView();
            owner.owner.showLoadingDialog();
            owner.owner.requestAssetData();
        }
    }
}
