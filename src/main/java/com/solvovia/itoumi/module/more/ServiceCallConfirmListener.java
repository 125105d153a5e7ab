package com.solvovia.itoumi.module.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The confirm button of the hot-line dialog: opens the dialer with the hot line.
 */
class ServiceCallConfirmListener implements DialogInterface.OnClickListener {
    final MoreClientServiceActivity activity;
    final String hotLine;

    ServiceCallConfirmListener(MoreClientServiceActivity activity, String hotLine) {
        this.activity = activity;
        this.hotLine = hotLine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLine)));
    }
}
