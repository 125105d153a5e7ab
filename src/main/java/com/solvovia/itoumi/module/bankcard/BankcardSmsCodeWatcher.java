/*
 * Keeps the SMS submit button enabled only while the code field holds exactly six characters,
 * switching its text color between blue and grey to match.
 */
package com.solvovia.itoumi.module.bankcard;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class BankcardSmsCodeWatcher implements TextWatcher{
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsCodeWatcher(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String smsCode = activity.codeEdit.getText().toString();
        // The length must be exactly six, not at least six: typing a seventh character disables
        // the button again, and so does deleting back to five.
        if (smsCode.length() == 6) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(Color.parseColor("#008dfe"));
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(Color.parseColor("#bec3cc"));
        }
    }
}
