/*
 * Opens BuyNopayZeroPasswordActivity on click, passing the buyZeroInfo and bankCard currently held
 * by CenterNoPayCashActivity.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;

class CenterNoPayCashPasswordListener implements View.OnClickListener {

    final CenterNoPayCashActivity activity;

    CenterNoPayCashPasswordListener(CenterNoPayCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuyNopayZeroPasswordActivity.start(activity, activity.buyZeroInfo, activity.bankCard);
    }

}
