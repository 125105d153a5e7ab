/*
 * Dialog button callback bound to a BuyToBuyToChangeGroupFragment, whose click handler takes no
 * action when pressed.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.content.DialogInterface;

class BuyToChangeGroupCancelListener implements DialogInterface.OnClickListener {
    final BuyToBuyToChangeGroupFragment fragment;

    BuyToChangeGroupCancelListener(BuyToBuyToChangeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
