/*
 * Switches to the third sort option. It highlights only that sort button, sets selectedSortIndex
 * to 2, empties the shared product list and dispatches request type 1 to reload it.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaThirdTabListener implements View.OnClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaThirdTabListener(ProductCashAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetSortColors();
        activity.sortButtonThird.setTextColor(Color.parseColor("#FF7200"));
        activity.selectedSortIndex = 2;
        activity.productListInfo.getProductCashInfoList().clear();
        activity.dispatchRequest(1);
    }
}
