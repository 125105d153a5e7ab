/*
 * Applies the same password check as the no-pay screen, but on BuyZeroPasswordActivity. An empty
 * trimmed password, or one under six characters, only shows a toast; anything else hides the
 * keyboard and calls submitPayment.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

class PasswordConfirmClickListener implements View.OnClickListener {
    final BuyZeroPasswordActivity activity;

    PasswordConfirmClickListener(BuyZeroPasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Stored on the activity because PasswordApiListener later hands this value to the SMS
        // screen.
        activity.password = activity.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.password)) {
            Toast.makeText(activity, "登录密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (activity.password.length() < 6) {
            Toast.makeText(activity, "登录密码位数过低", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.hideKeyboard(activity);
            activity.submitPayment();
        }
    }
}
