/*
 * Does nothing on click. Attaching it makes the share menu consume taps on its own blank area.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ShareActivity activity;

    EmptyClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
