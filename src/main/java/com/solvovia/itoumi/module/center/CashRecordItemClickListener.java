/*
 * Opens CenterCashRecordDetailsActivity for a tapped row, passing the whole cashBean plus the row
 * position. The details screen's action listener uses that position as an index into the bean's
 * record list.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p/>
 * 响应点击变现记录列表项
 */
class CashRecordItemClickListener implements AdapterView.OnItemClickListener {

    final CenterCashRecordActivity activity;

    CashRecordItemClickListener(CenterCashRecordActivity cashRecordActivity) {
        this.activity = cashRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入订单详情界面
        CenterCashRecordDetailsActivity.launch(activity, activity.cashBean, position);
    }
}
