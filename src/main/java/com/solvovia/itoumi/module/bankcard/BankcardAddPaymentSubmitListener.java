/*
 * Validates the add-payment-card form on click and starts the bind only when every check passes.
 * The checks run in a fixed order (bank chosen, account number present, account number length,
 * phone present, phone format), and only the first failure is shown as a short toast.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;

class BankcardAddPaymentSubmitListener implements View.OnClickListener{
    final BankcardAddPaymentActivity activity;

    BankcardAddPaymentSubmitListener(BankcardAddPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.isBankSelected()){
            Toast.makeText(activity, "请选择银行", Toast.LENGTH_SHORT).show();
        } else if(activity.isAccountNoEmpty()) {
            Toast.makeText(activity, "请输入银行卡号", Toast.LENGTH_SHORT).show();
        } else if(!activity.isAccountNoLengthValid()) {
            Toast.makeText(activity, "银行卡号不能少于16位", Toast.LENGTH_SHORT).show();
        } else if(activity.isPhoneEmpty()) {
            Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if(!activity.isPhoneValid()) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // The click event is tracked only for a form that passed validation, right before
            // submit() is called.
            AnalyticsTracker.trackBindCard(activity, EventStatus.CLICK);
            activity.submit();
        }
    }
}
