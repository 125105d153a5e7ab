/*
 * Click handler that hides the soft keyboard of the given BuyZeroActivity via KeyboardUtils and
 * changes no other state.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

class HideKeyboardClickListener implements View.OnClickListener {

    final BuyZeroActivity activity;

    HideKeyboardClickListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
