package com.solvovia.itoumi.module.center;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.o;

class CenterDailyPlusRefreshListener implements o<ScrollView> {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusRefreshListener(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g<ScrollView> refreshView) {
        // The reply handlers set requesting to true. While it is false, a pull only calls j() and
        // loads nothing.
        if (activity.requesting) {
            activity.loadData(0);
        } else {
            activity.scrollView.j();
        }
    }

}
