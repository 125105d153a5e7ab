/*
 * Dialog button handler that resets BuyDialogFragment's static dialogState to STATE_IDLE. It then
 * calls dispatchAction with option 1 and the fragment's current buyType.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.content.DialogInterface;

class OptionOneClickListener implements DialogInterface.OnClickListener {
    final BuyDialogFragment fragment;

    OptionOneClickListener(BuyDialogFragment buyDialogFragment) {
        fragment = buyDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuyDialogFragment.dialogState = BuyDialogFragment.STATE_IDLE;
        fragment.dispatchAction(fragment.buyType,1);

    }
}
