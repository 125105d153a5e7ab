/*
 * Shares the share screen's current shareUrl to a WeChat friend on click, through a new
 * ShareHelper created for each click.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

import com.solvovia.itoumi.tools.share.ShareHelper;

class ShareWechatClickListener implements View.OnClickListener {
    final MoreShareActivity activity;

    ShareWechatClickListener(MoreShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        (new ShareHelper(activity)).shareToPlatform(Wechat.NAME, activity.shareUrl);
    }
}
