/*
 * Checks the typed code on the withdrawal SMS screen and, when it passes, hands off to the
 * activity's static sendRequest.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * 提现验证码界面的提交按钮点击监听器
 */
class GetCashSmsSubmitListener implements View.OnClickListener {

    private final BuyVirtualGetCashSmsActivity activity;

    GetCashSmsSubmitListener(BuyVirtualGetCashSmsActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty or under-6-character codes get a toast. Otherwise the keyboard is hidden and
     * request 0 runs.
     */
    @Override
    public void onClick(View v) {
        // Unlike the code watcher, this reads the text untrimmed, so spaces count toward the
        // 6-character minimum and longer input also passes.
        final String input = activity.codeInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (input.length() < 6) {
            Toast.makeText(activity, "验证码位数错误", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.hideSoftInput(activity);
            BuyVirtualGetCashSmsActivity.sendRequest(activity, 0);
        }
    }

}
