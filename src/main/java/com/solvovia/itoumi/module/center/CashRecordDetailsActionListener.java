/*
 * Acts on the record shown by the details screen, which is the entry at activity.position in
 * cashBean's list. The action depends on that record's product status combined with its button
 * status.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;
import com.solvovia.itoumi.module.buy.ui.activity.realize.BuyRealizeComputeActivity;

/**
 * <p/>
 * 响应变现详情界面的点击事件
 */
class CashRecordDetailsActionListener implements View.OnClickListener {

    final CenterCashRecordDetailsActivity activity;

    CashRecordDetailsActionListener(CenterCashRecordDetailsActivity recordDetailsActivity) {
        this.activity = recordDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        CenterCashRecordBean bean = activity.cashBean
                .getCashRecordsList().get(activity.position);
        String status = bean.getProdStatus();
        String notice = bean.getButtonStatus();
        // prodStatus must be a decimal integer string, or Integer.valueOf throws. Only status 0
        // with button "1" (cancel screen) and status 2 with button "2" (compute screen) lead
        // anywhere; other pairs do nothing.
        switch (Integer.valueOf(status)) {
            case 0:
                if ("1".equals(notice)) {
                    //取消预约界面
                    CenterCashRecordDetailsCancelActivity.launch(activity, activity.cashBean, activity.position);
                } else if ("3".equals(notice)) {
                }
                break;
            case 2:
                if ("2".equals(notice)) {
                    // 进入变现计算页面
                    BuyRealizeComputeActivity.start(activity, activity.cashBean);
                }
                break;
        }
    }
}
