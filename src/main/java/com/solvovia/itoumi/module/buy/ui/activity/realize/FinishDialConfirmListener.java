package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The confirm button of the cash-out finish screen's service-call dialog: opens the dialer with
 * the number.
 */
class FinishDialConfirmListener implements DialogInterface.OnClickListener {
    final BuyRealizeGetCashFinishActivity activity;
    final String phoneNumber;

    FinishDialConfirmListener(BuyRealizeGetCashFinishActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
