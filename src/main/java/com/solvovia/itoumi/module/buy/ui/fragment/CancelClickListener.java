/*
 * Dialog button handler for BuyDialogFragment. It resets the shared static dialogState to
 * STATE_IDLE and then finishes the fragment's host activity.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BuyDialogFragment fragment;

    CancelClickListener(BuyDialogFragment buyDialogFragment) {
        fragment = buyDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuyDialogFragment.dialogState = BuyDialogFragment.STATE_IDLE;
        fragment.activity.finish();
    }
}
