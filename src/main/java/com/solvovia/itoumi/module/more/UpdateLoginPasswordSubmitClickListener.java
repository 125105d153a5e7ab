/*
 * On submit, reads the old and new password fields and sends the change request only when
 * checkPassword accepts both values.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class UpdateLoginPasswordSubmitClickListener implements View.OnClickListener {
    final MoreUpdateLoginPasswordActivity activity;

    UpdateLoginPasswordSubmitClickListener(MoreUpdateLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String newPassword = activity.newPasswordInput.getText().toString();
        // && short-circuits, so the new password is not checked when the old one fails; each check
        // gets the field's name, old or new password, as its second argument.
        if (activity.checkPassword(oldPassword, "旧密码") && activity.checkPassword(newPassword, "新密码")) {
            activity.requestChangePassword(oldPassword, newPassword);
        }
    }
}
