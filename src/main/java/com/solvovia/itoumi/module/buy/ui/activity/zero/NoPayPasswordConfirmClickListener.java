/*
 * Checks the password typed on the no-pay screen. If it passes, the keyboard is hidden and
 * createTask(1) is called on the activity. The trimmed text is first stored in the activity's
 * password field, so later steps read it from there.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

class NoPayPasswordConfirmClickListener implements View.OnClickListener {
    final BuyNopayZeroPasswordActivity activity;

    NoPayPasswordConfirmClickListener(BuyNopayZeroPasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.password = this.activity.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.activity.password)) {
            Toast.makeText(this.activity, "登录密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (this.activity.password.length() < 6) {
            Toast.makeText(this.activity, "登录密码位数过低", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.hideKeyboard(this.activity);
            this.activity.createTask(1);
        }
    }
}
