/*
 * Dismisses the alert that ShareHelper.showAlert builds when its only button is pressed. The which
 * index is not checked, so any button dismisses the dialog.
 */
package com.solvovia.itoumi.tools.share;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ShareHelper shareHelper;

    DismissClickListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}
