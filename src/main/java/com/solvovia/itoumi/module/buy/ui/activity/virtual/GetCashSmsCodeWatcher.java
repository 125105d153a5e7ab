/*
 * Enables the submit button of the SMS code screen only while the trimmed code field holds exactly
 * 6 characters. The button's text color switches between an active value and a greyed one to
 * match.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 提现验证码检测监听器
 */
class GetCashSmsCodeWatcher implements TextWatcher {

    private final BuyVirtualGetCashSmsActivity activity;

    GetCashSmsCodeWatcher(BuyVirtualGetCashSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads codeInput rather than s and trims it, so leading or trailing spaces are not
        // counted: " 123456 " still enables submit.
        final String input = activity.codeInput.getText().toString().trim();
        if (input.length() == 6) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(Color.parseColor("#008dfe"));
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(Color.parseColor("#bec3cc"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
