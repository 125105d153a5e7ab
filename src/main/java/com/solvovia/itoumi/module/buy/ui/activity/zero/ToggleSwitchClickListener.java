/*
 * Toggles whether the account balance is used. cardLayout is disabled for animationDuration, even
 * when the dialog path is taken. If the balance is flagged insufficient or total minus vouchers
 * exceeds it, a recharge dialog appears and useBalance is unchanged. Example: 1000 − 20 = 980 >
 * 900 opens the dialog.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;

class ToggleSwitchClickListener implements View.OnClickListener {

    final BuyZeroActivity activity;

    ToggleSwitchClickListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 动画结束前禁止再次点击
        activity.cardLayout.setEnabled(false);
        new Handler().postDelayed(new EnableButtonRunnable(this), activity.animationDuration);

        if (activity.balanceInsufficient
                || BuyZeroActivity.totalAmount.doubleValue() - activity.voucherTotal > activity.balance.doubleValue()) {
            activity.showConfirmDialog("账户余额不足是否进行充值?", "充值", "放弃");
            return;
        }

        if (activity.useBalance) {
            activity.useBalance = false;
            activity.balanceCheckIcon.setImageResource(R.drawable.small_check_off);
        } else {
            activity.useBalance = true;
            activity.balanceCheckIcon.setImageResource(R.drawable.small_check_on);
        }
        // The buy button is refreshed before the panel animation starts, using the new useBalance.
        activity.refreshBuyButton();
        activity.animateBottomPanel(activity.useBalance);
    }
}
