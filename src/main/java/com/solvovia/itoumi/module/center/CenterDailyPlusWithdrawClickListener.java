/*
 * Starts a withdrawal from CenterDailyPlusActivity based on the first daily entry, asking for
 * confirmation first when the entry carries a message.
 */
package com.solvovia.itoumi.module.center;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.ArrayList;

class CenterDailyPlusWithdrawClickListener implements View.OnClickListener {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusWithdrawClickListener(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ArrayList<CenterDailyInfoBean> centerDailyList = activity.dailyListBean.getCenterDailyList();
        // With no entry there is nothing to withdraw from, so the click is ignored.
        if (centerDailyList.size() == 0) {
            return;
        }
        CenterDailyInfoBean bean = centerDailyList.get(0);
        // The amount is compared as a string, so only the exact text "0.00" stops here. Values
        // such as "0" or "0.0" go on to the withdraw step.
        if ("0.00".equals(bean.getHoldAmount())) {
            return;
        }
        String withdrawMsg = bean.getDrewMessage();
        // With no message, request 2 runs at once. Otherwise the message is shown, and request 2
        // waits for the continue button.
        if (TextUtils.isEmpty(withdrawMsg)) {
            activity.loadData(2);
        } else {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
            dialogBuilder.setMessage(withdrawMsg);
            dialogBuilder.setNegativeButton("取消", new CenterDailyPlusWithdrawCancelListener(this));
            dialogBuilder.setPositiveButton("继续提取", new CenterDailyPlusWithdrawContinueListener(this));
            dialogBuilder.create().show();
        }

    }

}
