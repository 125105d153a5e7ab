/*
 * Toggles whether the account balance pays for the purchase. It disables the balance row for one
 * animation duration, then offers a recharge when the balance cannot cover the cost. Otherwise it
 * flips the flag, icon, buy button and slide animation.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;

class ToggleClickListener implements View.OnClickListener {

    final IdentifyBuyZeroPlusActivity activity;

    ToggleClickListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onClick(View view) {
        // Keeping the row disabled until ReenableButtonTask runs after animDuration blocks a
        // second tap while the slide is still moving.
        this.activity.balanceLayout.setEnabled(false);
        new Handler().postDelayed(new ReenableButtonTask(this), this.activity.animDuration);
        // The balance is short when balanceInsufficient is set or when amount minus vouchers
        // exceeds it. For example, amount 100, vouchers 20 and balance 50 give 80 > 50, so the
        // recharge prompt shows and nothing toggles.
        if (this.activity.balanceInsufficient || IdentifyBuyZeroPlusActivity.amount.doubleValue() - this.activity.voucherTotal > this.activity.balance.doubleValue()) {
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
        // Both the buy button and the slide direction follow the useBalance value that was just
        // flipped.
        this.activity.updateBuyButton();
        this.activity.animateSlide(this.activity.useBalance);
    }

}
