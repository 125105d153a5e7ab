/*
 * Toggles whether the daily-plus order is paid from the account balance. Each click disables
 * cardSelectLayout for animDuration. It then asks the user to recharge when the order exceeds the
 * balance, or flips useBalance, swaps the check image and slides the card layout.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.UserSession;

class CenterNoPayDailyPlusToggleListener implements View.OnClickListener {
    final CenterNoPayDailyPlusActivity activity;

    CenterNoPayDailyPlusToggleListener(CenterNoPayDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 设置不可点击，避免连续点击导致问题
        activity.cardSelectLayout.setEnabled(false);
        new Handler().postDelayed(new CenterNoPayDailyPlusEnableRunnable(this), activity.animDuration);

        // 是否有余额支付能力
        Double buyAmount = Double.valueOf(activity.dailyInfo.getBuyAmount());
        Double totalMoney = Double.valueOf(UserSession.getTotalMoney(activity));
        // An order of 100 against total money of 80 opens the recharge dialog and leaves
        // useBalance unchanged; equal amounts count as affordable.
        if (buyAmount > totalMoney) {
            activity.showRechargeDialog();
        } else {
            // 点击展开或收起
            if (activity.useBalance) {
                activity.useBalance = false;
                activity.checkImage.setImageResource(R.drawable.balance_check_on);
            } else {
                activity.useBalance = true;
                activity.checkImage.setImageResource(R.drawable.balance_check_off);
            }

            // toggle
            activity.slideCardLayout(activity.useBalance);
        }
    }
}
