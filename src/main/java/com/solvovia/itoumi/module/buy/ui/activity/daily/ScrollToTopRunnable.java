/*
 * Scrolls the scroll view to a fixed vertical offset picked by display density: 100 below density
 * 3, and 200 at 3 or above. For example, a 2.0 screen scrolls to 100 and a 3.5 screen to 200.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.util.DisplayMetrics;

class ScrollToTopRunnable implements Runnable {
    final BuyDailyGetCashActivity activity;

    ScrollToTopRunnable(BuyDailyGetCashActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        if (density < 3.0d) {
            this.activity.scrollView.scrollTo(0, 100);
        } else if (density >= 3.0d) {
            this.activity.scrollView.scrollTo(0, 200);
        }
    }
}
