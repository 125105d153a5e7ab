/*
 * Handles the button on the withdrawal success screen. When the activity's where code is 201 it
 * opens CenterVirtualActivity; for any other code it starts MainActivity on tab 3 and also sets
 * the static MainActivity.defaultTab to 3.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.module.center.CenterVirtualActivity;

/**
 * 提现申请成功界面的按钮点击监听器
 */
class GetCashFinishClickListener implements View.OnClickListener {

    private final BuyVirtualGetCashFinishActivity activity;

    GetCashFinishClickListener(BuyVirtualGetCashFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.where) {
            case 201:
                CenterVirtualActivity.launch(activity);
                break;
            default:
                MainActivity.start(activity, 3);
                MainActivity.defaultTab = 3;
                break;
        }
    }

}
