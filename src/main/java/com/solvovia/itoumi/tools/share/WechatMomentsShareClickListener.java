/*
 * Shares to WeChat Moments when tapped, building a new ShareHelper for each click.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

class WechatMomentsShareClickListener implements View.OnClickListener {
        final ShareActivity activity;

        WechatMomentsShareClickListener(ShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Dandelion mode passes the raw shareLink for ShareHelper to parse. Otherwise the
            // title, content, image and url extras are passed as they are.
            if (ShareActivity.dandelionMode) {
                (new ShareHelper(activity)).shareByUrl(WechatMoments.NAME, activity.shareLink);
            }else{
                (new ShareHelper(activity)).share(WechatMoments.NAME,activity.shareTitle,
                        activity.shareContent,activity.shareImage,activity.shareUrl);
            }
        }
    }
