/*
 * Turns ShareHelper's result codes into short toasts shown with the helper's context.
 */
package com.solvovia.itoumi.tools.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {

    final ShareHelper shareHelper;

    ShareResultHandler(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;

    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 to 4 are successes per platform, and 6 is a failure whose obj holds the error
        // message. Any other code, including the 5 sent on cancel, shows nothing.
        switch (msg.what) {
            case 1:
                Toast.makeText(shareHelper.context, "微博分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(shareHelper.context, "微信分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(shareHelper.context, "朋友圈分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(shareHelper.context, "QZone分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(shareHelper.context, "分享失败" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
