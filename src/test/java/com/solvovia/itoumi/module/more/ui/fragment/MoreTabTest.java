/*
 * Drives the more tab inside a bare host screen and checks where each row's click leads. show()
 * builds and resumes the host, then adds a new MoreFragment to its content area. nextScreen()
 * waits for the next screen the host starts, takes it and returns its class name. The signed-in
 * user is shared static state: SignedIn sets it for a test and settle() resets it after each one.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.more.MoreClientServiceActivity;
import com.solvovia.itoumi.module.more.MoreMyAccountActivity;
import com.solvovia.itoumi.module.other.ApkUpdateActivity;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.VersionRoutes;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    @After
    public void settle() {
        SignedIn.settle();
    }

    /** A screen of the app's kind to hold the tab, as MainActivity does. */
    public static class Host extends BaseActivity {
        /**
         * Left empty, so the host loads nothing of its own and only the tab's behaviour is
         * checked.
         */
        @Override
        protected void initData() {
        }
    }

    private ActivityController<Host> host;
    private MoreFragment tab;

    private void show() {
        host = Robolectric.buildActivity(Host.class).setup();
        tab = new MoreFragment();
        // commitNow attaches the fragment before it returns, so tab.getView() is ready as soon as
        // show() ends.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    private String nextScreen() {
        // A click can start the next screen only after a background request, so this polls first.
        // peek leaves the intent queued and getNext removes it, so each call returns the next
        // screen in start order.
        StandIn.waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        return shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myAccountAsksToLogInFirstAndOpensAfterwards() {
        StandIn.pointApp();
        // With no user, the name label shows the signed-out text, the row opens the login screen,
        // and pendingAction is left at 150.
        UserSession.currentUser = null;
        show();
        assertEquals("未登录", ((TextView) tab.getView().findViewById(R.id.more_account_name_text)).getText().toString());
        tab.getView().findViewById(R.id.more_my_account).performClick();
        assertEquals("com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity", nextScreen());
        assertEquals(150, MoreFragment.pendingAction);

        SignedIn.user("李四");
        // After signing in, a pause and resume makes the tab carry out the held action. The
        // account screen opens, pendingAction is cleared to 0 and the label shows the new name.
        host.pause().resume();
        assertEquals(MoreMyAccountActivity.class.getName(), nextScreen());
        assertEquals(0, MoreFragment.pendingAction);
        assertEquals("李四", ((TextView) tab.getView().findViewById(R.id.more_account_name_text)).getText().toString());
    }

    @Test
    public void theUpdateRowAsksTheStandInAndOffersANewerVersion() {
        SignedIn.user("");
        show();
        // latestVersion is static, so it is put back in finally. With 99.0 reported, the click
        // opens the update screen, shows the update image and hides the version text.
        VersionRoutes.latestVersion = "99.0";
        try {
            tab.getView().findViewById(R.id.more_update).performClick();
            assertEquals(ApkUpdateActivity.class.getName(), nextScreen());
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.more_update_image).getVisibility());
            assertEquals(View.GONE, tab.getView().findViewById(R.id.more_version_text).getVisibility());
        } finally {
            VersionRoutes.latestVersion = "1.0";
        }
    }

    @Test
    public void theHelpRowOpensTheGuideOnTheServerTheAppIsPointedAt() {
        // pointApp must run before show(), because the guide address is built from the server the
        // app points at: its base URL plus the fixed guide path, sent as the url extra.
        StandIn.pointApp();
        show();
        tab.getView().findViewById(R.id.more_help).performClick();
        StandIn.waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        assertEquals(StandIn.server().baseUrl() + "/toumi-h5/list/operations/guide.html",
                shadowOf(host.get()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theClientServiceRowOpensItsScreen() {
        SignedIn.user("");
        show();
        tab.getView().findViewById(R.id.more_invite_friends).performClick();
        assertEquals(MoreClientServiceActivity.class.getName(), nextScreen());
    }
}
