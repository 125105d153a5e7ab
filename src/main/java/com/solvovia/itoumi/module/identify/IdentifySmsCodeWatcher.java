/*
 * Re-checks the submit button's enabled state after every edit to codeInput.
 */
package com.solvovia.itoumi.module.identify;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The submit button is usable only while the code field holds six characters.
 */
class IdentifySmsCodeWatcher implements TextWatcher {
    final IdentifySmsActivity activity;

    IdentifySmsCodeWatcher(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from codeInput rather than s, so 5 or 7 characters both leave the
        // button disabled.
        activity.submitView.setEnabled(activity.codeInput.getText().toString().length() == 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
