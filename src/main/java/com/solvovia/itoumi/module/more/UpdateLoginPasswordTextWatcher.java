package com.solvovia.itoumi.module.more;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the new-password field. The first commit names it but gives it no behaviour, so it
 * leaves the text as typed.
 */
class UpdateLoginPasswordTextWatcher implements TextWatcher {
    final MoreUpdateLoginPasswordActivity activity;

    UpdateLoginPasswordTextWatcher(MoreUpdateLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
