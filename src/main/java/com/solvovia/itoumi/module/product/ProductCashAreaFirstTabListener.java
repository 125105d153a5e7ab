/*
 * Switches to the first sort option. It highlights only that sort button, sets selectedSortIndex
 * to 0, empties the shared product list and dispatches request type 1 to reload it.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaFirstTabListener implements View.OnClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaFirstTabListener(ProductCashAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetSortColors();
        activity.sortButtonFirst.setTextColor(Color.parseColor("#FF7200"));
        activity.selectedSortIndex = 0;
        activity.productListInfo.getProductCashInfoList().clear();
        activity.dispatchRequest(1);
    }
}
