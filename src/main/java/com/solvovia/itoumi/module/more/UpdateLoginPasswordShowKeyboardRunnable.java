/*
 * When run, shows the soft keyboard for the old password field, using the InputMethodManager taken
 * from that field's context.
 */
package com.solvovia.itoumi.module.more;

import android.view.inputmethod.InputMethodManager;

class UpdateLoginPasswordShowKeyboardRunnable implements Runnable {
    final MoreUpdateLoginPasswordActivity activity;

    UpdateLoginPasswordShowKeyboardRunnable(MoreUpdateLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.oldPasswordInput.getContext().getSystemService("input_method");
        // A flags value of 0 requests the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED set.
        inputManager.showSoftInput(activity.oldPasswordInput, 0);
    }
}
