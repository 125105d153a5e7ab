/*
 * Switches paying with the account balance on or off on the purchase screen. When the balance
 * cannot cover the amount left after vouchers, it shows a recharge dialog instead.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;

class PlusBalanceToggleClickListener implements View.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusBalanceToggleClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Block further toggles until the slide animation has finished
        this.activity.bankCardRow.setEnabled(false);
        // The re-enable is posted before the balance check, so the row comes back after
        // animDuration even when the dialog is shown instead of a toggle.
        new Handler().postDelayed(new PlusToggleReenableRunnable(this), this.activity.animDuration);
        // For example, amount 1000, vouchers 100 and balance 800 give 900 > 800, so the dialog
        // appears and useBalance stays as it was.
        if (this.activity.balanceInsufficient || BuyZeroPlusActivity.amount.doubleValue() - this.activity.voucherTotal > this.activity.balance.doubleValue()) {
            this.activity.showConfirmDialog("账户余额不足是否进行充值?", "充值", "放弃");
            return;
        }
        if (this.activity.useBalance) {
            this.activity.useBalance = false;
            this.activity.balanceIcon.setImageResource(R.drawable.balance_check_off);
        } else {
            this.activity.useBalance = true;
            this.activity.balanceIcon.setImageResource(R.drawable.balance_check_on);
        }
        this.activity.updatePayButton();
        this.activity.slideVoucherPanel(this.activity.useBalance);
    }
}
