/*
 * Shares the share screen's current shareUrl to Sina Weibo on click, through a new ShareHelper
 * created for each click.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.solvovia.itoumi.tools.share.ShareHelper;

class ShareSinaWeiboClickListener implements View.OnClickListener {
    final MoreShareActivity activity;

    ShareSinaWeiboClickListener(MoreShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        (new ShareHelper(activity)).shareToPlatform(SinaWeibo.NAME, activity.shareUrl);
    }
}
