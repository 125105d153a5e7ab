/*
 * Enables submitButton only while smsCodeInput holds exactly six characters, rechecking after
 * every text change and switching the button between two fixed text colors.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ZeroSmsCodeWatcher implements TextWatcher {
    final BuyZeroSmsActivity activity;

    ZeroSmsCodeWatcher(BuyZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int,
     * int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length comes from smsCodeInput, not from s, and counts every character, spaces
        // included; 5 or 7 characters both take the else branch and disable the button.
        if (activity.smsCodeInput.getText().toString().length() == 6) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(Color
                    .parseColor("#008dfe"));
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(Color
                    .parseColor("#bec3cc"));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
