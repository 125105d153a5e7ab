/*
 * Dialog button handler that resets BuyDialogFragment's shared static dialogState to STATE_IDLE
 * and then calls the fragment's showTypeDialog.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener {
    final BuyDialogFragment fragment;

    RefreshClickListener(BuyDialogFragment buyDialogFragment) {
        fragment = buyDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuyDialogFragment.dialogState = BuyDialogFragment.STATE_IDLE;
        fragment.showTypeDialog();
    }
}
