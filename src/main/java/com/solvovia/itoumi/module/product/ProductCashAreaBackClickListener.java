/*
 * Click handler that closes the cash area screen by finishing the activity it was given; it keeps
 * no other state.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

class ProductCashAreaBackClickListener implements View.OnClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaBackClickListener(ProductCashAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {



        activity.finish();
    }
}
