/*
 * Enables the close button only while the SMS code field holds exactly six characters, rechecking
 * after every text change and switching its text between two fixed colors.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class  NopayZeroSmsCodeWatcher implements TextWatcher {
    final BuyNopayZeroSmsActivity activity;

    NopayZeroSmsCodeWatcher(BuyNopayZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from codeEdit, not from s, and every character counts; 5 or 7
        // characters both take the else branch, so the button is disabled again.
        if (activity.codeEdit.getText().toString().length() == 6) {
            activity.closeButton.setEnabled(true);
            activity.closeButton.setTextColor(Color
                    .parseColor("#008dfe"));
        } else {
            activity.closeButton.setEnabled(false);
            activity.closeButton.setTextColor(Color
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
