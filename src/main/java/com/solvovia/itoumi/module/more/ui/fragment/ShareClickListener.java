/*
 * When the invite row is tapped, starts AuthenController's login-and-open-account flow. Its result
 * goes to ErrorCodeCallback, which may open the overseas account screen.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    ShareClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.messageCenter
                .startLoginOpenAccount(this.fragment.errorCallback);
    }
}
