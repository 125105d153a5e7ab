/*
 * Hides the soft keyboard through KeyboardUtils whenever the bound view is tapped, changing no
 * state of BuyDailyActivity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

class HideKeyboardClickListener implements View.OnClickListener {
    final BuyDailyActivity activity;

    HideKeyboardClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this.activity);
    }
}
