/*
 * Behaves the same as ProductCashFirstWebLinkListener. On click it opens the URL fixed at
 * construction in WebPageActivity, passing 53. Each instance serves exactly one URL.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ProductCashSecondWebLinkListener implements View.OnClickListener {

    final ProductCashActivity activity;
    final String url;

    ProductCashSecondWebLinkListener(ProductCashActivity activity, String url) {

        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {



        WebPageActivity.launch(activity, url, 53);
    }
}
