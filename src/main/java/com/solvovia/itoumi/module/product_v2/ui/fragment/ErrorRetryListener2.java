package com.solvovia.itoumi.module.product_v2.ui.fragment;

import cn.com.taldelio.view.ErrorView;

/**
 * Tapping the error view retries by loading the product again.
 */
class ErrorRetryListener2 implements ErrorView.OnErrorViewClickListener {

    final P2pGroupFragment fragment;
    ErrorRetryListener2(P2pGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnErrorViewClick() {
        fragment.loadProduct();
    }
}
