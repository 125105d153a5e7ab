/*
 * Shares to Sina Weibo when tapped, building a new ShareHelper for each click.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

class WeiboShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    WeiboShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dandelion mode hands over the raw shareLink for parsing. Otherwise the activity's title,
        // content, image and url are handed over.
        if (ShareActivity.dandelionMode) {
            (new ShareHelper(activity)).shareByUrl(SinaWeibo.NAME,activity.shareLink);
        }else{
            (new ShareHelper(activity)).share(SinaWeibo.NAME,activity.shareTitle,
                    activity.shareContent,activity.shareImage,activity.shareUrl);
        }
    }
}
