package com.solvovia.itoumi.module.more.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The confirm button of the more tab's hot-line dialog: opens the dialer with the hot line.
 */
class DialClickListener implements DialogInterface.OnClickListener {
    final MoreFragment fragment;
    final String hotline;

    DialClickListener(MoreFragment fragment, String hotline) {
        this.fragment = fragment;
        this.hotline = hotline;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline)));
    }
}
