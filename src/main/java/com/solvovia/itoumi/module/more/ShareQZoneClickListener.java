/*
 * Shares the share screen's current shareUrl to QZone on click, through a new ShareHelper created
 * for each click.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

import com.solvovia.itoumi.tools.share.ShareHelper;

class ShareQZoneClickListener implements View.OnClickListener {
    final MoreShareActivity activity;

    ShareQZoneClickListener(MoreShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        (new ShareHelper(activity)).shareToPlatform(QZone.NAME, activity.shareUrl);
    }
}
