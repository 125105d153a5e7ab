/*
 * On click, copies the email text shown on the client service screen to the activity's clipboard,
 * then shows a toast confirming the copy.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class ClientServiceCopyEmailClickListener implements View.OnClickListener {
    final MoreClientServiceActivity activity;

    ClientServiceCopyEmailClickListener(MoreClientServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clipboard.setText(activity.emailText.getText());
        activity.showToast("示例平台邮箱已复制");
    }
}
