/*
 * Toggles balance payment for the pending daily order. Each click locks expandArea for
 * animDuration. It then opens the recharge dialog when the buy amount exceeds total money, or
 * flips expanded, swaps the arrow image and runs toggleSlide.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.UserSession;

class CenterNoPayDailyToggleListener implements View.OnClickListener {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyToggleListener(CenterNoPayDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 设置不可点击，避免连续点击导致问题
        activity.expandArea.setEnabled(false);
        // The posted runnable re-enables expandArea, so clicks made during the slide are ignored.
        new Handler().postDelayed(new CenterNoPayDailyEnableRunnable(this), activity.animDuration);

        // 是否有余额支付能力
        Double buyAmount = Double.valueOf(activity.dailyInfo.getBuyAmount());
        Double totalMoney = Double.valueOf(UserSession.getTotalMoney(activity));
        // A buy amount of 120 against total money of 100 shows the recharge dialog; equal amounts
        // take the toggle path.
        if (buyAmount > totalMoney) {
            activity.showRechargeDialog();
        } else {
            // 点击展开或收起
            if (activity.expanded) {
                activity.expanded = false;
                activity.arrowImage.setImageResource(R.drawable.balance_check_on);
            } else {
                activity.expanded = true;
                activity.arrowImage.setImageResource(R.drawable.balance_check_off);
            }

            // toggle
            activity.toggleSlide(activity.expanded);
        }
    }
}
