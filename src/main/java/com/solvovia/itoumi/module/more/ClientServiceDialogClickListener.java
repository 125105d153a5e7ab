/*
 * Dialog button listener for the client service screen that, for any button, calls getText on the
 * activity's clipboard and does nothing with the result.
 */
package com.solvovia.itoumi.module.more;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class ClientServiceDialogClickListener implements DialogInterface.OnClickListener {
    final MoreClientServiceActivity activity;

    ClientServiceDialogClickListener(MoreClientServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(DialogInterface dialog, int which) {
        activity.clipboard.getText();
    }
}
