/*
 * Click listener whose only effect is hiding the soft keyboard on the purchase screen when its
 * view is tapped.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

class ProtocolClickListener implements View.OnClickListener {

    final BuyRealizeActivity activity;

    ProtocolClickListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
