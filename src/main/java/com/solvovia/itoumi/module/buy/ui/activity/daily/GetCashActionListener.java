/*
 * Click handler whose only action is hiding the soft keyboard for the given activity, through
 * KeyboardUtils.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

class GetCashActionListener implements View.OnClickListener {

    GetCashActionListener(BuyDailyGetCashActivity activity) {
        this.activity = activity;
    }

    final BuyDailyGetCashActivity activity;

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
