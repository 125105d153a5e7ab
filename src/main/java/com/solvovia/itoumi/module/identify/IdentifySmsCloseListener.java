package com.solvovia.itoumi.module.identify;

import android.view.View;

class IdentifySmsCloseListener implements View.OnClickListener {
    final IdentifySmsActivity activity;

    IdentifySmsCloseListener(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the screen; the card stays chosen on the bonding screen beneath.
        activity.finish();
    }
}
