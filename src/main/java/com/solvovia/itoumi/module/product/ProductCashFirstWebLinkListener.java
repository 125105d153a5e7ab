/*
 * On click, opens the URL fixed at construction in WebPageActivity, passing 53. The purchase
 * handler passes the same value when it opens identity verification.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ProductCashFirstWebLinkListener implements View.OnClickListener {

    final ProductCashActivity activity;
    final String url;

    ProductCashFirstWebLinkListener(ProductCashActivity activity, String url) {

        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {



        WebPageActivity.launch(activity, url, 53);
    }
}
