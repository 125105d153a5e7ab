/*
 * On click, copies the WeChat account text shown on the client service screen to the activity's
 * clipboard, then shows a toast confirming the copy.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class ClientServiceCopyWechatClickListener implements View.OnClickListener {
    final MoreClientServiceActivity activity;

    ClientServiceCopyWechatClickListener(MoreClientServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clipboard.setText(activity.wechatText.getText());
        activity.showToast("示例平台微信公共号已复制");
    }
}
