/*
 * Enables changePhoneButton and turns it blue only while the SMS code field holds exactly six
 * characters; any other length disables and grays it. It reads the field's whole current text
 * rather than the change arguments, so typing, pasting and deleting are all handled alike.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SmsCodeTextWatcher implements TextWatcher {
    final BuyDailySmsActivity activity;

    SmsCodeTextWatcher(BuyDailySmsActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.smsCodeInput.getText().toString().length() == 6) {
            this.activity.changePhoneButton.setEnabled(true);
            this.activity.changePhoneButton.setTextColor(Color.parseColor("#008dfe"));
            return;
        }
        this.activity.changePhoneButton.setEnabled(false);
        this.activity.changePhoneButton.setTextColor(Color.parseColor("#bec3cc"));
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
