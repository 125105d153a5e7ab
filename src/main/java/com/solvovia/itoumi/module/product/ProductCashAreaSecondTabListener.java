/*
 * Switches to the second sort option. It highlights only that sort button, sets selectedSortIndex
 * to 1, empties the shared product list and dispatches request type 1 to reload it.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaSecondTabListener implements View.OnClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaSecondTabListener(ProductCashAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetSortColors();
        activity.sortButtonSecond.setTextColor(Color.parseColor("#FF7200"));
        activity.selectedSortIndex = 1;
        activity.productListInfo.getProductCashInfoList().clear();
        activity.dispatchRequest(1);
    }
}
