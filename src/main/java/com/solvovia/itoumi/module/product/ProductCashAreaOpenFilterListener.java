/*
 * Opens the right-side filter drawer. Picks made in the drawer stay pending until the confirm
 * listener applies them.
 */
package com.solvovia.itoumi.module.product;

import android.view.Gravity;
import android.view.View;

class ProductCashAreaOpenFilterListener implements View.OnClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaOpenFilterListener(ProductCashAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 开启产品筛选界面
        activity.drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
