/*
 * Handles the buy button. If the agreement box is not ticked, it only shows a toast. Otherwise it
 * records a click event, hides the keyboard and starts the order-creation request.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;

class BuyClickListener implements View.OnClickListener {
    final BuyTrialActivity activity;

    BuyClickListener(BuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isAgreed()) {                                   // 判断是否同意协议
            Toast.makeText(activity, "请您先同意服务协议", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The click is tracked with an empty order number, because an order number only exists
            // after the create-order response.
            activity.trackEvent(EventStatus.CLICK, "", activity.trialInfo.getDiscount());
        }

        KeyboardUtils.hideKeyboard(activity);              // 隐藏键盘

        // Flag 2 selects the create-order branch of requestData, which reads trialInfo, so the
        // product query must have succeeded first.
        activity.requestData(2);          // 购买
    }
}
