/*
 * Handles the confirm button of a BuyVirtualFinishActivity service-phone dialog by passing a tel:
 * URI built from the stored number to the dialer. ACTION_DIAL only fills in the number; it places
 * no call.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The confirm button of the service-phone dialog: opens the dialer with the number.
 */
class ServicePhoneDialogListener implements DialogInterface.OnClickListener {
    final BuyVirtualFinishActivity activity;
    final String phone;

    ServicePhoneDialogListener(BuyVirtualFinishActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is started from the activity, not from the dialog, and the number is joined
        // to "tel:" exactly as it was given.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
