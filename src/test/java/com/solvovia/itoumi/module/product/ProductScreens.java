package com.solvovia.itoumi.module.product;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

    /** How many calls the server has had on a path. */
    public static int callsTo(StubServer server, String path) {
        int n = 0;
        for (String call : server.calls()) {
            n += call.endsWith(path) ? 1 : 0;
        }
        return n;
    }
}
