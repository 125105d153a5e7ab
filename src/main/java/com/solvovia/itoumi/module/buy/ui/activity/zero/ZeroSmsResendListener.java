/*
 * Resend click on the zero SMS screen; it only calls startCountdown(true) and leaves all further
 * work to that method.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class ZeroSmsResendListener implements View.OnClickListener {
    final BuyZeroSmsActivity activity;

    ZeroSmsResendListener(BuyZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.startCountdown(true);
    }
}
