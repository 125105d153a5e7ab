/*
 * On click, stores the current session user id in AppConfig.lastUserId, then opens the mobile
 * login screen with tab value 18.
 */
package com.solvovia.itoumi.module.more;

import android.content.Context;
import android.view.View;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.tools.UserSession;

class LockGestureSetClickListener implements View.OnClickListener {
    final MoreLockActivity activity;

    LockGestureSetClickListener(MoreLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The id is stored before navigating, so the static value is set when the next screen
        // starts; the body is identical to LockGestureChangeClickListener.
        AppConfig.lastUserId = UserSession.getUserId(activity.getApplication());
        Navigator.startLoginMobileWithTab((Context) activity, 18);
    }
}
