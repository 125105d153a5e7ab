/*
 * Handles the buy button of CenterDailyActivity by checking the first entry of the activity's
 * daily list. A sold-out flag of "1" shows a notice dialog, and "0" starts request 3 through
 * loadData.
 */
package com.solvovia.itoumi.module.center;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.ArrayList;

class CenterDailyBuyClickListener implements View.OnClickListener {

    final CenterDailyActivity activity;

    CenterDailyBuyClickListener(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<CenterDailyInfoBean> list = activity.dailyList.getCenterDailyList();
        // An empty list ignores the click, and a flag other than "1" or "0" also does nothing.
        if (list.size() > 0) {
            if (list.get(0).getIsSoldOut().equals("1")) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                // 弹出提示对话框
                dialogBuilder.setNegativeButton("知道了", null);
                // 提示信息内容
                if (!TextUtils.isEmpty(list.get(0).getBuyMessageStr())) {
                    final String message = list.get(0).getBuyMessageStr();
                    dialogBuilder.setMessage(message);
                    dialogBuilder.create().show();
                }
            } else if (list.get(0).getIsSoldOut().equals("0")) {
                activity.loadData(3);
            }
        }
    }
}
