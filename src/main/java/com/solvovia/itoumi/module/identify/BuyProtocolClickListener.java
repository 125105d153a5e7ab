/*
 * Click handler that opens the purchase agreement screen for the product of its zero-plus buy
 * activity.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.module.buy.ui.activity.BuyProtocolActivity;

/**
 * 购买协议点击监听类
 */
class BuyProtocolClickListener implements View.OnClickListener {
    /**
     * Serves as both launch context and product source; the product is read at click time.
     */
    final IdentifyBuyZeroPlusActivity buyPlusActivity;

    BuyProtocolClickListener(IdentifyBuyZeroPlusActivity buyPlusActivity) {
        this.buyPlusActivity = buyPlusActivity;
    }
    @Override
    public void onClick(View v) {
        BuyProtocolActivity.start(buyPlusActivity, buyPlusActivity.product);
    }
}
