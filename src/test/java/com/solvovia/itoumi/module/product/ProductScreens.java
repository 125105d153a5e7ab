package com.solvovia.itoumi.module.product;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.tools.UserSession;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** What the product screens' tests do alike: read a text, pull to refresh, count server calls. */
public final class ProductScreens {

    private ProductScreens() {
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pulls a pull-to-refresh view down from its top, as a finger does. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /**
     * Logs the test's user out for the tests after it: the app keeps the user it is given in its
     * database on a worker thread, which is waited for (at most a second) and then cleared.
     */
    public static void forgetUser() {
        UserInfoManager users = UserInfoManager.getInstance(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 1000;
        try {
            while (users.getUserInfo() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        users.clearUserInfo();
        UserSession.currentUser = null;
    }

    /** How many calls the server has had on a path. */
    public static int callsTo(StubServer server, String path) {
        int n = 0;
        for (String call : server.calls()) {
            n += call.endsWith(path) ? 1 : 0;
        }
        return n;
    }
}
