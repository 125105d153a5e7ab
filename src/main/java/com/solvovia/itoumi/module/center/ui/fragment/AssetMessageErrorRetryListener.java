/*
 * Retries the message centre's main load each time the error view is tapped, without checking the
 * network first.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.ErrorView;

class AssetMessageErrorRetryListener implements ErrorView.OnErrorViewClickListener {
    final AssetMessageCenterFragment fragment;
    
    AssetMessageErrorRetryListener(AssetMessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    public void OnErrorViewClick() {
        fragment.startLoad();
    }
}
