/*
 * Validates the typed login password before the withdrawal continues. Empty or under-6-character
 * input only gets a toast; otherwise the keyboard is hidden and activity.submit(0) runs.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * 提现密码界面的提交按钮点击监听器
 */
class GetCashPasswordSubmitListener implements View.OnClickListener {

    private final BuyVirtualGetCashPasswordActivity activity;

    GetCashPasswordSubmitListener(BuyVirtualGetCashPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is stored in the activity's password field before validation, so the
        // field is updated even when the check fails.
        activity.password = activity.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.password)) {
            Toast.makeText(activity, "登录密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.password.length() < 6) {
            Toast.makeText(activity, "登录密码位数过低", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.hideSoftInput(activity);
            activity.submit(0);
        }
    }

}
