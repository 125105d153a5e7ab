/*
 * Shares the share screen's current shareUrl to WeChat Moments on click, using ShareHelper with
 * the WechatMoments platform name.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvovia.itoumi.tools.share.ShareHelper;

class ShareWechatMomentsClickListener implements View.OnClickListener {
    final MoreShareActivity activity;

    ShareWechatMomentsClickListener(MoreShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new helper bound to the share activity is built on each click.
        ShareHelper shareHelper = new ShareHelper(activity);

        shareHelper.shareToPlatform(WechatMoments.NAME, activity.shareUrl);
    }
}
