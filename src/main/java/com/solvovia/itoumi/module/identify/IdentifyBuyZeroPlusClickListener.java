package com.solvovia.itoumi.module.identify;

import android.content.Intent;
import android.view.View;

import com.solvovia.itoumi.module.bankcard.BankcardMyPaymentActivity;

/**
 * 选中银行卡：opens the user's payment cards with where 109, which that screen routes back here
 * with the chosen card.
 */
class IdentifyBuyZeroPlusClickListener implements View.OnClickListener {
    final IdentifyBuyZeroPlusActivity activity;

    IdentifyBuyZeroPlusClickListener(IdentifyBuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BankcardMyPaymentActivity.class);
        intent.putExtra("where", 109);
        activity.startActivity(intent);
    }
}
