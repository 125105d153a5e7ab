/*
 * Opens the recharge URL from the fragment's discoverIndex through goAbroadRecharge, with a fixed
 * title. A null or empty URL makes the tap a no-op, and no network check is made first.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.text.TextUtils;
import android.view.View;

class RechargeClickListener implements View.OnClickListener {

    final SmartFinanceFragment_V2 fragment;

    RechargeClickListener(SmartFinanceFragment_V2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String rechargeUrl = fragment.discoverIndex.getRechargeUrl();

        if (!TextUtils.isEmpty(rechargeUrl)) {
            fragment.goAbroadRecharge(rechargeUrl, "注资");
        }
    }
}
