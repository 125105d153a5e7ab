/*
 * Logs the user out on click. It turns off the web page load flag and clears the stored user
 * session. Next, on the application context, it calls d.c once for each string in the collection
 * d.b returns, then d.d with "Unlogin" and d.e with "Login". Finally it shows a "logged out"
 * toast, tracks a successful logout event and closes the screen.
 */
package com.solvovia.itoumi.module.more;

import android.view.Gravity;
import android.view.View;

import java.util.Iterator;

import cn.dranevex.itoumi.bean.EventStatus;

import com.xiaomi.mipush.sdk.d;
import com.solvovia.itoumi.module.other.WebPageActivity;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.widget.CustomToast;

class MyAccountLogoutClickListener implements View.OnClickListener {
    final MoreMyAccountActivity activity;

    MyAccountLogoutClickListener(MoreMyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebPageActivity.setLoadFlag(false);
        UserSession.clearUser(activity.getApplicationContext());
        Iterator iterator = d.b(activity.getApplicationContext()).iterator();

        while (iterator.hasNext()) {
            // Each element is cast to String, so every item in that collection must be a string.
            String item = (String) iterator.next();
            d.c(activity.getApplicationContext(), item, null);
        }

        d.d(activity.getApplicationContext(), "Unlogin", null);
        d.e(activity.getApplicationContext(), "Login", null);
        CustomToast.makeText(activity, "已退出登录", 2000, Gravity.CENTER).show();
        AnalyticsTracker.trackLogout(activity, EventStatus.SUCCESS);
        activity.finish();
    }
}
