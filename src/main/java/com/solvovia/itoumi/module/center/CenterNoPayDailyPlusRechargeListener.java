/*
 * Handles the recharge button of the daily-plus screen's dialog. It opens the virtual-account
 * top-up screen for the shortfall between the order's buy amount and the user's total money.
 */
package com.solvovia.itoumi.module.center;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;
import com.solvovia.itoumi.tools.UserSession;

import java.math.BigDecimal;

class CenterNoPayDailyPlusRechargeListener implements DialogInterface.OnClickListener {
    final CenterNoPayDailyPlusActivity activity;

    CenterNoPayDailyPlusRechargeListener(CenterNoPayDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 充值
        BigDecimal buyAmountDecimal = new BigDecimal(activity.dailyInfo.getBuyAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        BigDecimal totalMoneyDecimal = new BigDecimal(UserSession.getTotalMoney(activity)).setScale(2, BigDecimal.ROUND_DOWN);
        // Both amounts are cut down to two decimals before subtracting: buyAmount 100.009 and
        // total 30.5 give 100.00 minus 30.50, passed on as "69.50".
        BuyVirtualActivity.launch(activity, activity.bankCard, buyAmountDecimal.subtract(totalMoneyDecimal).toString(), 206);
    }
}
