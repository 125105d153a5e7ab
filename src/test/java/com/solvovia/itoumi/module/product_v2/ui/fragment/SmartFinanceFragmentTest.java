/*
 * Robolectric tests of SmartFinanceFragment_V2, hosted either in MainActivity or alone in a bare
 * FragmentActivity, against the StubServer that StandIn.pointApp returns. Each test resets
 * ProductRoutes and signs out first; restore reinstalls ProductRoutes on the same server, which
 * undoes the tests that replace the /robot/discoverIndex handler with server.route. The checks
 * read view texts after the fragment's asynchronous load, count discoverIndex calls around a pull
 * to refresh, and drain the started intents before the button click so that only the P2P group
 * intent is left to read.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import static com.solvovia.itoumi.module.product.ProductScreens.callsTo;
import static com.solvovia.itoumi.module.product.ProductScreens.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.product.ProductScreens;
import com.solvovia.itoumi.module.product_v2.ui.activity.P2pGroupActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ProductRoutes;
import server.StubServer;

/** The finance tab: its groups from the server, refresh, the group chosen, and opening a group. */
@RunWith(RobolectricTestRunner.class)
public class SmartFinanceFragmentTest {

    /**
     * Kept from setup so tests can count calls and override routes, and so restore can put the
     * ProductRoutes handlers back.
     */
    private StubServer server;

    @Before
    public void pointApp() {
        ProductRoutes.reset();
        server = StandIn.pointApp();
        UserSession.currentUser = null;
    }

    @After
    public void restore() {
        ProductScreens.forgetUser();
        // Without this, a handler replaced by server.route would keep answering later requests on
        // this server.
        ProductRoutes.install(server);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A down and an up at the same point, 50 ms apart, make a tap at (x, y) in the view's own
     * coordinates.
     */
    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A fresh finance tab in a plain host, as MainActivity holds it. */
    private static FragmentActivity host() {
        // commitNow attaches the fragment synchronously, so its views exist when host returns,
        // while its data still arrives later.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SmartFinanceFragment_V2()).commitNow();
        return activity;
    }

    @Test
    public void financeTabShowsTheGroupsRefreshesAndOpensTheDomesticGroup() {
        // the main screen's first tab
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // no evaluation and no combination: the last group is shown, with its rate span and figures
        StandIn.waitFor(() -> "进取型组合".equals(text(main, R.id.investment_description_title)));
        assertEquals("进取型组合：预期年化7%-15%", text(main, R.id.investment_description));
        assertEquals("5000", text(main, R.id.investment_least_amount));
        assertEquals("立即开户开始海外投资", text(main, R.id.investment_button));

        // Counting before the pull and then waiting for exactly one more call shows the pull made
        // one fresh request, separate from the first load.
        int before = callsTo(server, "/robot/discoverIndex");
        pull(main.findViewById(R.id.investment_pull_to_refresh));
        StandIn.waitFor(() -> callsTo(server, "/robot/discoverIndex") == before + 1);

        // the seek bar's first group is the domestic product, whose button opens the P2P group
        touch(main.findViewById(R.id.investment_seekbar), 1, 10);
        assertEquals("购买境内资产", text(main, R.id.investment_button));
        // The empty body is intended: each call removes one queued intent until none remain, so
        // the next get returns only what the button starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened on the way (the first-run guide) are passed over
        }
        main.findViewById(R.id.investment_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(P2pGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P2P", next.getStringExtra("MODELID"));
    }

    @Test
    public void anEvaluatedUserSeesTheGroupOfTheirGrade() {
        // The grade is stored under the signed-in user's id before the fragment exists, so the
        // first response already carries it.
        ProductRoutes.RISK_GRADES.put(SignedIn.user("").userId, "5");
        FragmentActivity activity = host();
        StandIn.waitFor(() -> "平衡型组合".equals(text(activity, R.id.investment_description_title)));
        assertEquals("5", text(activity, R.id.risk_topview_grade));
    }

    @Test
    public void aServerErrorIsShownToTheUser() {
        // Replaces the handler for this test only; restore puts the ProductRoutes handler back.
        server.route("/robot/discoverIndex", call -> StubServer.error("5001", "系统维护中"));
        host();
        StandIn.waitFor(() -> "系统维护中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyGroupListLeavesTheTabUsable() {
        // An empty group list with these status values must still leave the button with its label
        // set.
        server.route("/robot/discoverIndex", call -> StubServer.ok(new org.json.JSONObject()
                .put("rAPortfolioList", new org.json.JSONArray()).put("isEvaluated", "02").put("abroadStatus", "0")));
        FragmentActivity activity = host();
        StandIn.waitFor(() -> "立即开户开始海外投资".equals(text(activity, R.id.investment_button)));
    }
}
