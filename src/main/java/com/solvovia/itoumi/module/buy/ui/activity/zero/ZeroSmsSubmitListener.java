/*
 * Validates the typed SMS code on click. Only a non-empty code of at least six characters reports
 * a CLICK status, hides the keyboard and calls submitPayment.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;

class ZeroSmsSubmitListener implements View.OnClickListener {
    final BuyZeroSmsActivity activity;

    ZeroSmsSubmitListener(BuyZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Trimming first makes a field of spaces count as empty and keeps edge spaces out of the
        // length check; longer codes pass, since only a minimum is enforced.
        String smsCode = activity.smsCodeInput.getText().toString()
                .trim();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(activity, "验证码不能为空",
                    Toast.LENGTH_SHORT).show();
        } else if (smsCode.length() < 6) {
            Toast.makeText(activity, "验证码位数不能少于6位",
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.reportStatus(EventStatus.CLICK);
            KeyboardUtils.hideSoftInput(activity);
            activity.submitPayment();
        }
    }
}
