/*
 * Gates the trial purchase's confirm button. If the agreement is unchecked, the click stops with a
 * toast. Otherwise the click is reported and order request 2 is sent.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

/**
 * 确认购买：须先同意协议，再创建业务订单
 */
class IdentifyBuyTrialConfirmListener implements View.OnClickListener {
    final IdentifyBuyTrialActivity activity;

    IdentifyBuyTrialConfirmListener(IdentifyBuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported or sent until the agreement is accepted, so a refused tap leaves no
        // tracking event.
        if (!activity.isAgreed()) {
            Toast.makeText(activity, "请您先同意服务协议", Toast.LENGTH_LONG).show();
            return;
        }
        // Reports the click with an empty order number and the trial's discount before the request
        // goes out.
        activity.reportEvent(EventStatus.CLICK, "", activity.trialInfo.getDiscount());
        // The answer arrives in IdentifyBuyTrialQueryHandler.
        activity.requestByType(2);
    }
}
