/*
 * Finishes the no-pay zero SMS screen on click, with no request or prompt, so the user returns to
 * the activity beneath it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class NopayZeroSmsCloseListener implements View.OnClickListener {
    final BuyNopayZeroSmsActivity activity;

    NopayZeroSmsCloseListener(BuyNopayZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
