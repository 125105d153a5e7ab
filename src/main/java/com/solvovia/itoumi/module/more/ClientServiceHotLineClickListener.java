/*
 * On click, asks the client service screen to show its call confirmation for the hotline number in
 * serviceInfo, read at click time.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class ClientServiceHotLineClickListener implements View.OnClickListener {
    final MoreClientServiceActivity activity;

    ClientServiceHotLineClickListener(MoreClientServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCallConfirm(activity.serviceInfo.getHotLine());
    }
}
