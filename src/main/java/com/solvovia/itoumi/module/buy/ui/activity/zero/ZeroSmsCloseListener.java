/*
 * Finishes the zero SMS screen on click, with no request or prompt, returning the user to the
 * activity beneath it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class ZeroSmsCloseListener implements View.OnClickListener {
    final BuyZeroSmsActivity activity;

    ZeroSmsCloseListener(BuyZeroSmsActivity activity) {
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
