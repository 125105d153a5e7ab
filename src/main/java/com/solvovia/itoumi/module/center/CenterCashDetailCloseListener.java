/*
 * Finishes the cash detail activity it was built with whenever the view it is attached to is
 * clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterCashDetailCloseListener implements View.OnClickListener {
    final CenterCashDetailActivity activity;

    CenterCashDetailCloseListener(CenterCashDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
