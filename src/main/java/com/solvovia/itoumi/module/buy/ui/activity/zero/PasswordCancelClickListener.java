/*
 * Closes the password screen on click, without sending a request or saving anything.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class PasswordCancelClickListener implements View.OnClickListener {
    final BuyZeroPasswordActivity activity;

    PasswordCancelClickListener(BuyZeroPasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
