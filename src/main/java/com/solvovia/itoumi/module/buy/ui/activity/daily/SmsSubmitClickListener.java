/*
 * Checks the trimmed SMS code before ordering, with a separate toast for an empty code and for one
 * shorter than six characters. A code of six or more characters reports a click event, hides the
 * keyboard and then calls createOrder.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;

class SmsSubmitClickListener implements View.OnClickListener {
    final BuyDailySmsActivity activity;

    SmsSubmitClickListener(BuyDailySmsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String code = this.activity.smsCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this.activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (code.length() < 6) {
            Toast.makeText(this.activity, "验证码位数不能少于6位", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.reportPayEvent(EventStatus.CLICK);
            KeyboardUtils.hideKeyboard(this.activity);
            this.activity.createOrder();
        }
    }
}
