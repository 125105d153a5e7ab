/*
 * Shows distinct toast messages one after another on the main thread, one per second. showToast
 * appends a message unless it is already queued; when the queue goes from empty to one entry it
 * starts a looping Runnable on a main-Looper Handler. Each pass drops the previously shown head,
 * shows the new head and reposts itself, stopping once the queue is empty. The static list and
 * sLastToast are shared state guarded by synchronized(sToastList) in showToast and the Runnable;
 * contains and remove take no lock and rely on callers holding it.
 */
package cn.com.dravirex.utils;

import android.app.Application;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.dravirex.base.BaseApplication;

import java.util.ArrayList;

public class ToastManager {

    static String sLastToast;
    static ArrayList<String> sToastList = new ArrayList<String>();

    /**
     * A message already queued or currently showing is treated as present, so repeats are dropped
     * rather than shown twice.
     */
    public static boolean contains(String msg) {

        if (!sToastList.isEmpty()) {
            for (int i = 0, size = sToastList.size(); i < size; i++) {
                if (TextUtils.equals(msg, sToastList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops the head only if it is the message last shown, then clears sLastToast so the next pass
     * starts fresh.
     */
    public static void remove() {
        if (!TextUtils.isEmpty(sLastToast)) {
            if (!sToastList.isEmpty() && sLastToast.equals(sToastList.get(0))) {
                sToastList.remove(0);
            }
            sLastToast = null;
        }
    }

    public static void showToast(int resId) {

        Application app = BaseApplication.getInstance();
        if (app != null) {
            showToast(app.getString(resId));
        }
    }

    /**
     * Skips fragments that are null or not attached.
     */
    public static void showToast(Fragment fg, int resId) {
        if (fg == null || !fg.isAdded()) {
            return;
        }
        Application app = BaseApplication.getInstance();
        if (app != null) {
            showToast(app.getString(resId));
        }
    }

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            final BaseApplication instance = BaseApplication.getInstance();
            synchronized (sToastList) {
                if (instance != null) {
                    if (!contains(msg)) {
                        sToastList.add(msg);
                        // A size of one means no drain loop is running, since the loop only stops
                        // when the list is empty.
                        if (1 == sToastList.size()) {
                            try {
                                // The handler is bound to the main Looper, so any calling thread
                                // can start the drain loop.
                                final Handler handler = new Handler(Looper.getMainLooper());
                                // Trace: add "A", loop starts; first pass removes nothing, shows
                                // A. Add "B" meanwhile, size two, no new loop. After 1000 ms A is
                                // removed and B shown; next pass removes B, finds the list empty
                                // and stops.
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        synchronized (sToastList) {
                                            remove();
                                            if (!sToastList.isEmpty()) {
                                                sLastToast = sToastList.get(0);
                                                Toast.makeText(instance, sLastToast, Toast.LENGTH_SHORT).show();
                                                handler.postDelayed(this, 1000);
                                            }
                                        }
                                    }
                                });
                            } catch (RuntimeException e) {
                            }
                        }
                    }
                } else {
                    // Without an application instance the message is not queued and the whole
                    // pending list is discarded.
                    sToastList.clear();
                }
            }
        }
    }
}
