/*
 * Checks the entered password before the cash order is sent: empty input, or fewer than six
 * characters, shows a toast; otherwise the keyboard is hidden and submitCashOrder runs.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

class PasswordSubmitClickListener implements View.OnClickListener{

    final BuyRealizePasswordActivity outerActivity;

    PasswordSubmitClickListener(BuyRealizePasswordActivity outerActivity){
        this.outerActivity =outerActivity;
    }

    @Override
    public void onClick(View v) {
        // Stored trimmed on the activity, because submitCashOrder reads this field rather than the
        // view; " abc123 " is sent as "abc123".
        outerActivity.password = outerActivity.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(outerActivity.password)) {
            Toast.makeText(outerActivity, "登录密码不能为空",
                    Toast.LENGTH_SHORT).show();
        } else if (outerActivity.password.length() < 6) {
            Toast.makeText(outerActivity, "登录密码位数过低",
                    Toast.LENGTH_SHORT).show();

        } else {
            KeyboardUtils.hideKeyboard(outerActivity);
            outerActivity.submitCashOrder();
        }
    }
}
