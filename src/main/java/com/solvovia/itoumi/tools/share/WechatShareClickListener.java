/*
 * Shares to WeChat friends when tapped, using a new ShareHelper each time.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

class WechatShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    WechatShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		// Dandelion mode routes the raw link to shareByUrl. Otherwise the explicit content extras
		// go to share.
		if (ShareActivity.dandelionMode) {
			(new ShareHelper(activity)).shareByUrl(Wechat.NAME,activity.shareLink);
		}else{
			(new ShareHelper(activity)).share(Wechat.NAME,activity.shareTitle,activity.shareContent,activity.shareImage,activity.shareUrl);
		}
    }
}
