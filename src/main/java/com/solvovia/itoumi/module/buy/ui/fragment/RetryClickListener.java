/*
 * Dialog button handler that resets BuyDialogFragment's static dialogState to STATE_IDLE and shows
 * the loading dialog. It then sends the cancelAdjust request with the type from isAdjustBean, and
 * the reply goes to the fragment's loadListener.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.content.DialogInterface;

import com.solvovia.itoumi.api.ServerRequests;

class RetryClickListener implements DialogInterface.OnClickListener {
    final BuyDialogFragment fragment;

    RetryClickListener(BuyDialogFragment buyDialogFragment) {
        fragment = buyDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuyDialogFragment.dialogState = BuyDialogFragment.STATE_IDLE;
        fragment.showLoadingDialog();
        ServerRequests.cancelAdjust(fragment.activity,fragment.isAdjustBean.getType(), fragment.loadListener);
    }
}
