/*
 * Handles the invest button on BuyToBuyToChangeGroupFragment. It takes type and combId from
 * whichever adjust bean the fragment holds, shows the loading dialog, and sends a go-to-adjust
 * request whose reply goes to fragment.adjustListener.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;

class BuyToChangeGroupClickListener implements View.OnClickListener {
    final BuyToBuyToChangeGroupFragment fragment;

    BuyToChangeGroupClickListener(BuyToBuyToChangeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invest_button_text:
                String type = "";
                String combId = "";
                // autoAdjustBean wins when both beans exist; if neither is set, type and combId
                // stay empty strings and are still sent.
                if (fragment.autoAdjustBean != null) {
                    type = fragment.autoAdjustBean.getType();
                    combId = fragment.autoAdjustBean.getCombId();
                } else if (fragment.manualAdjustBean != null) {
                    type = fragment.manualAdjustBean.getType();
                    combId = fragment.manualAdjustBean.getCombId();
                }
                fragment.showLoadingDialog();
                ServerRequests.gotoAdjust(fragment.mFragmentActivity, type, combId, fragment.adjustListener);
                break;
            default:
                break;
        }
    }
}
