/*
 * Retry action for P2pGroupFragment's error view: each click reruns the fragment's loadProduct
 * request.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import cn.com.taldelio.view.ErrorView;

class P2pErrorRetryListener implements ErrorView.OnErrorViewClickListener {

    final P2pGroupFragment fragment;
    P2pErrorRetryListener(P2pGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnErrorViewClick() {
        fragment.loadProduct();
    }
}
