/*
 * Routes the finish screen's button to a follow-up screen chosen by the activity's sourceWhere
 * code. Each listed code opens a matching buy, identify or center screen, and any other code opens
 * MainActivity on tab 3. Every branch except 201 and the default first clears the static
 * BuyVirtualFinishActivity.resultShown flag.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.center.CenterNoPayDailyActivity;
import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;
import com.solvovia.itoumi.module.center.CenterVirtualActivity;
import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;

/**
 * 完成界面的按钮点击监听器，按来源页面跳转
 */
class FinishStatusClickListener implements View.OnClickListener {

    private final BuyVirtualFinishActivity activity;

    FinishStatusClickListener(BuyVirtualFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Codes 100 and 108 both open BuyZeroActivity, and codes 102 and 111 both open
        // BuyDailyActivity. The two codes of each pair differ only in the tag string passed; for
        // example, 108 passes "bonding_buy_zero".
        switch (activity.sourceWhere) {
            case 100:
                BuyVirtualFinishActivity.resultShown = false;
                BuyZeroActivity.start(activity, null, null, "buy_zero");
                break;
            case 108:
                BuyVirtualFinishActivity.resultShown = false;
                BuyZeroActivity.start(activity, null, null, "bonding_buy_zero");
                break;
            case 101:
                BuyVirtualFinishActivity.resultShown = false;
                BuyZeroPlusActivity.start(activity, null, null);
                break;
            case 102:
                BuyVirtualFinishActivity.resultShown = false;
                BuyDailyActivity.start(activity, null, null, "buy_daily");
                break;
            case 111:
                BuyVirtualFinishActivity.resultShown = false;
                BuyDailyActivity.start(activity, null, null, "bonding_buy_daily");
                break;
            case 109:
                BuyVirtualFinishActivity.resultShown = false;
                IdentifyBuyZeroPlusActivity.start(activity, null, null);
                break;
            case 205:
                BuyVirtualFinishActivity.resultShown = false;
                CenterNoPayZeroActivity.launch(activity);
                break;
            // Unlike the other screen branches, this one leaves resultShown unchanged.
            case 201:
                CenterVirtualActivity.launch(activity);
                break;
            case 206:
                BuyVirtualFinishActivity.resultShown = false;
                CenterNoPayDailyActivity.launch(activity);
                break;
            default:
                // The default branch passes 3 to start and also writes 3 into the static
                // MainActivity.defaultTab, which stays set for later readers of that field.
                MainActivity.start(activity, 3);
                MainActivity.defaultTab = 3;
                break;
        }
    }

}
