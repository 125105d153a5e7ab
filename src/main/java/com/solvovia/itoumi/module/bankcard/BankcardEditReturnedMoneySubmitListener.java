/*
 * Validates the returned-money card form on click. When the form passes, it stores the typed
 * account number and the activity's phoneNumber in the shared static selectedBank, then opens
 * BankcardPasswordVerifyActivity with that bank and the activity's from value. The checks run in
 * order and stop at the first failure, each shown as a short toast. This form has no separate
 * empty-phone check.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;

class BankcardEditReturnedMoneySubmitListener implements View.OnClickListener{
    final BankcardEditReturnedMoneyActivity activity;

    BankcardEditReturnedMoneySubmitListener(BankcardEditReturnedMoneyActivity activity) {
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
        } else if(activity.isPhoneValid()) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            AnalyticsTracker.trackBindCard(activity, EventStatus.CLICK);
            // The account number is stored exactly as typed, without trimming.
            BankcardEditReturnedMoneyActivity.selectedBank.setAccountNo(activity.accountNoEdit.getText().toString());
            BankcardEditReturnedMoneyActivity.selectedBank.setBankLogo(activity.phoneNumber);// 银行卡预留手机号
            // 设置密码
            BankcardPasswordVerifyActivity.start(activity, BankcardEditReturnedMoneyActivity.selectedBank, activity.from);
        }
    }
}
