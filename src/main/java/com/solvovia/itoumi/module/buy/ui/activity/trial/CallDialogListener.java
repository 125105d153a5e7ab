/*
 * Handles the confirm button of a BuyTrialFinishActivity call dialog by passing a tel: URI built
 * from the stored number to the dialer. ACTION_DIAL only fills in the number; it places no call.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The confirm button of the service-call dialog: opens the dialer with the number.
 */
class CallDialogListener implements DialogInterface.OnClickListener {
    final BuyTrialFinishActivity activity;
    final String phoneNumber;

    CallDialogListener(BuyTrialFinishActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is started from the activity, not from the dialog, and the number is joined
        // to "tel:" exactly as it was given.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
