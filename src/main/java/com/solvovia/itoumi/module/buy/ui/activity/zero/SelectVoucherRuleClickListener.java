/*
 * Opens the voucher rules page in WebPageActivity with the rule URL held by voucherListBean,
 * passing code 118.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class SelectVoucherRuleClickListener implements View.OnClickListener {
    final BuySelectVoucherActivity activity;

    SelectVoucherRuleClickListener(BuySelectVoucherActivity buySelectVoucherActivity) {
        this.activity = buySelectVoucherActivity;
    }

    @Override
    public void onClick(View v) {
        // The URL is the one copied from the last successful voucher query.
        WebPageActivity.launch(activity, activity.voucherListBean.getVoucherRuleUrl(), 118);
    }
}
