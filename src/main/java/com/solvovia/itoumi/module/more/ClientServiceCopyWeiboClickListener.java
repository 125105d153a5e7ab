/*
 * On click, copies the Weibo text, held in blogText, from the client service screen to the
 * activity's clipboard, then shows a confirming toast.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class ClientServiceCopyWeiboClickListener implements View.OnClickListener {
    final MoreClientServiceActivity activity;

    ClientServiceCopyWeiboClickListener(MoreClientServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clipboard.setText(activity.blogText.getText());
        activity.showToast("示例平台微博账号已复制");
    }
}
