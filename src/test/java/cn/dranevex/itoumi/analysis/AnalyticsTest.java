/*
 * Robolectric tests for the analytics library against the server at StandIn.server(), whose
 * AnalyticsAndUpdateRoutes lists collect the device reports and events it receives. They cover
 * reports sent at start, event reports, a crash carried by the next device report, a refused app
 * key, stored location, and the running app's log-in and screen reports. setUp clears the
 * library's static singletons and flags through reflection, then points the library at that server
 * unless the application is ApplicationMy, whose own start sets the address; tearDown clears the
 * address again. Sending happens in the background, so each test counts the lists before acting.
 * It then polls with StandIn.waitFor until new entries appear and reads the newest ones.
 */
package cn.dranevex.itoumi.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import cn.com.prinoto.MainApplicationBase;
import cn.com.prinoto.ui.base.StatFragmentActivity;
import cn.dranevex.itoumi.bean.EventAction;
import cn.dranevex.itoumi.bean.EventStatus;
import cn.dranevex.itoumi.database.CacheDatabaseHelper;
import cn.dranevex.itoumi.util.AnalysisUtil;
import cn.dranevex.itoumi.util.LocationCallback;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
import com.solvovia.itoumi.module.more.MoreMyAccountActivity;
import com.solvovia.itoumi.tools.SessionStart;
import com.tendcloud.a.a_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AnalyticsAndUpdateRoutes;
import server.UserRoutes;

/**
 * The app's analytics library against the server stand-in: page and event reports, the crash
 * handler's record, a refused app key, and the location the Baidu stand-in reports; the running
 * app's reports go to its server address, each screen reported once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplicationBase.class)
public class AnalyticsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Phone-state and location permissions are granted up front, so library calls that check
        // them are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The library keeps its state in statics for the life of the process; each test is a new
        // process here.
        setStatic(CacheDatabaseHelper.class, "instance", null);
        setStatic(CrashHandler.class, "instance", null);
        setStatic(AnalysisUtil.class, "instance", null);
        setStatic(AnalysisUtil.class, "locationClient", null);
        // Clearing initialized lets init run its start-up again. Clearing keyInvalid undoes a key
        // refused in an earlier test.
        AnalysisManager.initialized = false;
        AnalysisManager.keyInvalid = false;
        AnalysisConfig.appKey = "";
        // The library on its own reports where its caller says; the app's start sets its own.
        if (!(app instanceof ApplicationMy)) {
            AnalysisConfig.setServerUrl(StandIn.server().baseUrl());
        }
    }

    @After
    public void tearDown() {
        // Clears the address, so the next test's setup or app start decides it afresh.
        AnalysisConfig.setServerUrl("");
    }

    /**
     * Sets a private static field by name through reflection; passing null to set targets the
     * class rather than an instance. A wrong name throws in setUp and fails the test.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Number of entries of one type still in the cache database. Tests expect a type's entries to
     * leave the cache once they have been sent.
     */
    private static int cached(String type) {
        return AnalysisManager.database.getContentsAsJson(type).length();
    }

    @Test
    public void screenVisitAndEventsAreReportedAndThenDroppedFromTheCache() throws Exception {
        // The lists keep entries from earlier tests in the same JVM, so only growth past this
        // count belongs to this test.
        int devices = AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size();
        // Starting a StatFragmentActivity is expected to set off the library's start-up and its
        // device report.
        Activity screen = Robolectric.buildActivity(StatFragmentActivity.class).setup().get();
        StandIn.waitFor(() -> AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size() > devices);
        JSONObject device = AnalyticsAndUpdateRoutes.DEVICE_REPORTS.get(AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size() - 1);
        assertEquals("itoumi-android", device.getString("app_key"));
        // The batch value must be present and not empty.
        assertFalse(device.getString("batch").isEmpty());

        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", "A-17");
        int events = AnalyticsAndUpdateRoutes.EVENTS.size();
        MobDraneVex.onEvent(screen, "u42", EventAction.PAY, EventStatus.SUCCESS, params);
        // Waits both for the event to reach the server and for its cached copy to be deleted, so
        // the event cache is empty afterwards.
        StandIn.waitFor(() -> AnalyticsAndUpdateRoutes.EVENTS.size() > events && cached("event") == 0);
        JSONObject event = AnalyticsAndUpdateRoutes.EVENTS.get(AnalyticsAndUpdateRoutes.EVENTS.size() - 1);
        assertEquals("u42", event.getString("user_id"));
        assertEquals("pay", event.getString("action"));
        assertEquals("success", event.getString("status"));
        // The params map arrives as a nested JSON object under params.
        assertEquals("A-17", event.getJSONObject("params").getString("order_id"));

        // Pausing a second screen records a visit, which stays cached as a page entry rather than
        // being sent on its own.
        Robolectric.buildActivity(StatFragmentActivity.class).setup().pause();
        assertEquals("the visit waits for the next device report", 1, cached("page"));
    }

    @Test
    @Config(application = ApplicationMy.class)
    public void theAppsStartSendsReportsToItsServerAddressWithNoneStored() {
        // Here setUp leaves the address alone, so the key-check address must come from the app's
        // start, under ApiUrls' base URL.
        assertEquals(ApiUrls.getBaseUrl() + "/analysis/key/check", AnalysisConfig.getKeyCheckUrl());
    }

    @Test
    @Config(application = StandIn.StartedWithTheStandInStored.class)
    public void theRunningAppReportsTheLogInAndEachScreenOnceToItsStoredServerAddress() throws Exception {
        // Lets the app's start-up finish before the lists are counted.
        SessionStart.settle();
        UserRoutes.User user = UserRoutes.addUser("13900001919", "abc123");
        int devices = AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size();
        int events = AnalyticsAndUpdateRoutes.EVENTS.size();
        // a_2.records() also grows across tests, so only entries after this count are checked
        // below.
        int talkingData = a_2.records().size();
        Intent intent = new Intent(app, IdentifyLoginPasswordActivity.class);
        intent.putExtra("mobile", user.mobile);
        intent.putExtra("where", 3);
        ActivityController<IdentifyLoginPasswordActivity> login =
                Robolectric.buildActivity(IdentifyLoginPasswordActivity.class, intent).setup();
        ((EditText) login.get().findViewById(R.id.passwordInput)).setText("abc123");
        login.get().findViewById(R.id.loginButton).performClick();
        // Waits for a new device report and for a LOGIN SUCCESS event carrying this user's id,
        // among the events after the count. EVENTS is copied first because the server may add to
        // it while the stream reads it.
        StandIn.waitFor(() -> AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size() > devices && new ArrayList<>(AnalyticsAndUpdateRoutes.EVENTS)
                .stream().skip(events).anyMatch(e -> user.userId.equals(e.optString("user_id"))
                        && EventAction.LOGIN.getName().equals(e.optString("action"))
                        && EventStatus.SUCCESS.getName().equals(e.optString("status"))));
        // Pausing each screen records its visit in the cache.
        login.pause();
        Robolectric.buildActivity(MoreMyAccountActivity.class).setup().pause();

        // The next start sends the visits with its device report.
        AnalysisManager.initialized = false;
        // Runs init as a fresh start, which is possible because initialized was cleared above.
        AnalysisManager.init(app);
        StandIn.waitFor(() -> AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size() > devices + 1);
        // The report at index devices + 1 is the second since the count, the one from this init.
        // Its page_list must name each screen exactly once.
        JSONArray pages = AnalyticsAndUpdateRoutes.DEVICE_REPORTS.get(devices + 1).getJSONArray("page_list");
        for (Class<?> screen : new Class<?>[] {IdentifyLoginPasswordActivity.class, MoreMyAccountActivity.class}) {
            int visits = 0;
            for (int i = 0; i < pages.length(); i++) {
                visits += screen.getName().equals(pages.getJSONObject(i).getString("page")) ? 1 : 0;
            }
            assertEquals(screen.getName(), 1, visits);
            // a_2's records since the count must also show one resume per screen.
            assertEquals(screen.getName(), 1, Collections.frequency(
                    a_2.records().subList(talkingData, a_2.records().size()), "resume " + screen.getName()));
        }
        // Nothing of this run is left to reach a later test.
        StandIn.waitFor(() -> cached("event") == 0);
    }

    @Test
    public void crashIsKeptAndSentWithTheNextDeviceReport() throws Exception {
        // init installs CrashHandler as the default handler. The test calls the handler directly
        // rather than throwing, so no real thread dies.
        CrashHandler.init(app);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The handler marks the crash in preferences under isCrash.
        assertTrue(AnalysisUtil.getPrefBoolean(app, "isCrash"));

        int devices = AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size();
        // The next start is expected to send the kept crash in crash_list and then empty the crash
        // cache.
        AnalysisManager.init(app);
        StandIn.waitFor(() -> AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size() > devices && cached("crash") == 0);
        JSONArray crashes = AnalyticsAndUpdateRoutes.DEVICE_REPORTS.get(AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size() - 1).getJSONArray("crash_list");
        assertEquals(1, crashes.length());
        // err_name is the exception's toString: class name, a colon and the message.
        assertEquals("java.lang.IllegalStateException: boom", crashes.getJSONObject(0).getString("err_name"));
    }

    @Test
    public void refusedAppKeyKeepsEventsCachedAndSendsNoDeviceReport() throws Exception {
        // An unregistered key; after the library's key check, keyInvalid is expected to become
        // true.
        AnalysisConfig.setAppKey("not-registered");
        int devices = AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size();
        int events = AnalyticsAndUpdateRoutes.EVENTS.size();
        Activity screen = Robolectric.buildActivity(StatFragmentActivity.class).setup().get();
        StandIn.waitFor(() -> AnalysisManager.keyInvalid);

        MobDraneVex.onEvent(screen, "u42", EventAction.LOGIN, EventStatus.FAIL);
        // Nothing signals that a send did not happen, so the test sleeps 200 ms and calls waitFor
        // with a condition that is already true. Only then does it check that the event is still
        // cached and that neither list grew.
        Thread.sleep(200);
        StandIn.waitFor(() -> true);
        assertEquals(1, cached("event"));
        assertEquals(events, AnalyticsAndUpdateRoutes.EVENTS.size());
        assertEquals(devices, AnalyticsAndUpdateRoutes.DEVICE_REPORTS.size());
    }

    @Test
    public void locationFromTheBaiduStandInIsStored() {
        // A GPS fix set as the shadowed LocationManager's last known location, where locating is
        // expected to find it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(25f);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        final boolean[] located = {false};
        AnalysisUtil.getInstance(app).startLocating(new LocationCallback() {
            @Override
            public void onLocated() {
                located[0] = true;
            }
        });
        // The callback fires on another turn, so the test polls for it.
        StandIn.waitFor(() -> located[0]);
        assertEquals("31.2304", AnalysisUtil.getPrefString(app, "loc_latitude"));
        assertEquals("121.4737", AnalysisUtil.getPrefString(app, "loc_longitude"));
        // Values are stored as strings: the accuracy 25f becomes the radius "25.0" through
        // float-to-string conversion, while latitude and longitude keep their written digits.
        assertEquals("25.0", AnalysisUtil.getPrefString(app, "loc_radius"));
    }
}
