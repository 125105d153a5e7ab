/*
 * Switches use of the account balance for the purchase on or off, or offers a top-up when the
 * balance can't cover the amount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;

class ToggleSwitchClickListener implements View.OnClickListener {

    final BuyRealizeActivity activity;

    ToggleSwitchClickListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // balanceLayout stays disabled for animationDuration so a second tap can't start another
        // panel animation midway; ReEnableButtonRunnable enables it again.
        activity.balanceLayout.setEnabled(false);
        new Handler().postDelayed(new ReEnableButtonRunnable(this), activity.animationDuration);
        // When the balance is flagged insufficient or the amount exceeds it, a top-up dialog is
        // shown and hasBalance stays as it was; otherwise hasBalance flips, the check icon
        // follows, and the buy button and panel are updated with the new value.
        if (activity.insufficientBalance || activity.investAmount.doubleValue() > activity.balanceAmount.doubleValue()) {
            activity.showConfirmDialog("账户余额不足是否进行充值?", "充值", "放弃");
        } else {
            if (activity.hasBalance) {
                activity.hasBalance = false;
                activity.balanceIcon.setImageResource(R.drawable.balance_check_off);
            } else {
                activity.hasBalance = true;
                activity.balanceIcon.setImageResource(R.drawable.balance_check_on);
            }
            activity.updateBuyButton();
            activity.animatePanel(activity.hasBalance);
        }
    }
}
