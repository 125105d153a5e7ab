/*
 * Handles a click by hiding the soft keyboard for the purchase activity, so tapping this view
 * dismisses any open input.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

class ToolClickListener implements View.OnClickListener {

    final IdentifyBuyZeroPlusActivity activity;

    ToolClickListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this.activity);
    }

}
