/*
 * Toggles whether the account balance pays for the purchase. The pay type row is disabled first,
 * and ReenableButtonRunnable turns it back on after animDuration, which blocks repeat taps during
 * the tip animation. After the flip, the icon, buy button and tip are refreshed.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;

class DeductToggleClickListener implements View.OnClickListener {
    final BuyDailyActivity activity;

    DeductToggleClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.payTypeLayout.setEnabled(false);
        new Handler().postDelayed(new ReenableButtonRunnable(this), this.activity.animDuration);
        // With an insufficient balance, or an amount above it, the tap only offers a top-up dialog
        // and leaves useBalance unchanged. The row still re-enables because the delay was already
        // posted.
        if (this.activity.insufficientBalance || this.activity.investAmount.doubleValue() > this.activity.balance.doubleValue()) {
            this.activity.showConfirmDialog("账户余额不足是否进行充值?", "充值", "放弃");
            return;
        }
        if (this.activity.useBalance) {
            this.activity.useBalance = false;
            this.activity.balanceCheckIcon.setImageResource(R.drawable.balance_check_off);
        } else {
            this.activity.useBalance = true;
            this.activity.balanceCheckIcon.setImageResource(R.drawable.balance_check_on);
        }
        // The button and tip are refreshed after useBalance flips so both read the new value.
        this.activity.updateBuyButton();
        this.activity.animateTip(this.activity.useBalance);
    }
}
