/*
 * Opens the detail screen for a tapped row and passes the entry at the same position in
 * displayListInfo. Rows must line up one-to-one with that list, or the lookup picks the wrong
 * entry or goes out of range.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.bean_v2.ProductCashBean;

class ProductCashAreaItemClickListener implements AdapterView.OnItemClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaItemClickListener(ProductCashAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ProductCashActivity.start(activity, activity.displayListInfo.getProductCashInfoList().get(position));
    }
}
