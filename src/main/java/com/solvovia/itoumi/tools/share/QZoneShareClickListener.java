/*
 * Shares to QZone when tapped, building a new ShareHelper for each click.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

class QZoneShareClickListener implements View.OnClickListener {
        final ShareActivity activity;

        QZoneShareClickListener(ShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // In dandelion mode the raw shareLink is passed for ShareHelper to parse. Otherwise
            // the explicit title, content, image and url extras are passed.
            if (ShareActivity.dandelionMode) {
                (new ShareHelper(activity)).shareByUrl(QZone.NAME, activity.shareLink);
            }else{
                (new ShareHelper(activity)).share(QZone.NAME,activity.shareTitle,
                        activity.shareContent,activity.shareImage,activity.shareUrl);
            }
        }
    }
