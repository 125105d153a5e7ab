/*
 * Checks the typed SMS code on click and calls dispatchRequest(1) only when the code is non-empty
 * and at least six characters long.
 */
package com.solvovia.itoumi.module.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class BankcardSmsSubmitListener implements View.OnClickListener{
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsSubmitListener(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String smsCode = activity.codeEdit.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!(smsCode.length() >= 6)) {
            Toast.makeText(activity, "验证码位数错误", Toast.LENGTH_SHORT).show();     //如果不满六位
        } else{
            activity.dispatchRequest(1);
        }
    }
}
