/*
 * Confirm-button handler for the group fragment's dialog: it sets
 * AssetManagementFragment_V3.pendingPopupDismiss to true before finishing the activity, so the
 * flag is already set once this screen closes.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;

class BuyToChangeGroupConfirmListener implements DialogInterface.OnClickListener {
    final BuyToBuyToChangeGroupFragment fragment;

    BuyToChangeGroupConfirmListener(BuyToBuyToChangeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AssetManagementFragment_V3.pendingPopupDismiss = true;
        fragment.activity.finish();
    }
}
