package com.solvovia.itoumi.module.identify;

import android.view.View;

class IdentifySmsResendListener implements View.OnClickListener {
    final IdentifySmsActivity activity;

    IdentifySmsResendListener(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sends a new code and starts the 60 s wait again.
        activity.startCountdown();
    }
}
