/*
 * Marks the second option of the first filter group as the pending choice: it clears the other
 * highlights and sets pendingIndex to 1. The drawer's confirm button applies the choice.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaFilterSecondClickListener implements View.OnClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaFilterSecondClickListener(ProductCashAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.resetFirstScreenColors();
        activity.firstScreenValue2.setTextColor(Color.parseColor("#FF7200"));
        activity.pendingIndex = 1;
    }
}
