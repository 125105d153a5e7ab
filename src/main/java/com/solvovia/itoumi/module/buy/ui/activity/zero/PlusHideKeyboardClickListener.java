/*
 * Hides the soft keyboard when a view of the purchase screen is clicked, and does nothing else.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

class PlusHideKeyboardClickListener implements View.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusHideKeyboardClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this.activity);
    }
}
