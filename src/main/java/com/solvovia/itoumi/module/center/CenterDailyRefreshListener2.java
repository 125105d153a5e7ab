package com.solvovia.itoumi.module.center;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.o;

class CenterDailyRefreshListener2 implements o<ScrollView> {

    final CenterDailyActivity activity;

    CenterDailyRefreshListener2(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g<ScrollView> refreshView) {
        // CenterDailyInfoHandler sets canRequest to true on every reply. While it is false, a pull
        // only calls j() and loads nothing.
        if (activity.canRequest) {
            activity.loadData(0);
        } else {
            activity.refreshScrollView.j();
        }
    }

}
