/*
 * On click, copies the QQ group text shown on the client service screen to the activity's
 * clipboard, then shows a toast confirming the copy.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class ClientServiceCopyQqGroupClickListener implements View.OnClickListener {
    final MoreClientServiceActivity activity;

    ClientServiceCopyQqGroupClickListener(MoreClientServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clipboard.setText(activity.qqGroupText.getText());
        activity.showToast("示例平台官方QQ群已复制");
    }
}
