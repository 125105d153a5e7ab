package com.solvovia.itoumi.tools.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import cn.dranevex.itoumi.analysis.AnalysisConfig;
import cn.dranevex.itoumi.bean.EventStatus;

import com.tendcloud.a.a_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AnalyticsAndUpdateRoutes;

/** Log-in and log-out events are sent to the server stand-in with the session's user, which records
 * them, and each screen's resume and pause are counted as page events. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void loginAndLogoutEventsReachTheServerWithTheUser() {
        // The analytics library's address is the stand-in's (the app's start set the address it then had).
        AnalysisConfig.setServerUrl(StandIn.pointApp().baseUrl());
        SessionStart.settle();
        UserBean user = new UserBean();
        user.setUserId("u-an-1");
        UserSession.currentUser = user;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = AnalyticsAndUpdateRoutes.EVENTS.size();

        AnalyticsTracker.trackLogin(activity, EventStatus.SUCCESS);
        AnalyticsTracker.trackLogout(activity, EventStatus.SUCCESS);
        // Reports of earlier tests may still arrive, so this test's two are picked by their user.
        StandIn.waitFor(() -> new ArrayList<>(AnalyticsAndUpdateRoutes.EVENTS).subList(before, AnalyticsAndUpdateRoutes.EVENTS.size()).stream()
                .filter(e -> "u-an-1".equals(e.optString("user_id"))).count() >= 2);

        List<JSONObject> events = new ArrayList<>(AnalyticsAndUpdateRoutes.EVENTS).subList(before, AnalyticsAndUpdateRoutes.EVENTS.size());
        events.removeIf(e -> !"u-an-1".equals(e.optString("user_id")));
        assertEquals(2, events.stream().map(e -> e.optString("action")).distinct().count());
        AnalysisConfig.setServerUrl("");
    }

    @Test
    public void eachScreensResumeAndPauseAreCountedAsPageEvents() {
        int before = a_2.records().size();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().pause().get();

        List<String> records = a_2.records();
        List<String> pages = records.subList(before, records.size());
        assertEquals(Arrays.asList("resume " + screen.getClass().getName(), "pause " + screen.getClass().getName()), pages);
    }
}
