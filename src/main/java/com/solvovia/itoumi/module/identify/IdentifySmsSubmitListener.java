package com.solvovia.itoumi.module.identify;

import android.view.View;

class IdentifySmsSubmitListener implements View.OnClickListener {
    final IdentifySmsActivity activity;

    IdentifySmsSubmitListener(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Step 1 sends the typed code with the card to bind.
        activity.runStep(1);
    }
}
