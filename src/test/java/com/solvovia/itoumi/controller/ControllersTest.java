/*
 * Checks that AuthenController and BuyController each start the screen they need and then hand a
 * later broadcast back to the listener they were given. Each test starts from a plain Activity and
 * reads the started intents through Robolectric's shadow. It then sends the broadcast the
 * controller listens for and waits for the listener to be called. Each test unregisters its
 * controller at the end, so its receiver does not outlive the test.
 */
package com.solvovia.itoumi.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyResult;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.module.buy.ui.activity.BuyActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.module.other.activity.EmptyActivity;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The controllers route log-in and buy results back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class ControllersTest {

    @Test
    public void loginOnlyOpensLogInThenReportsTheLogInToTheAskingScreen() {
        // settle waits out session work left by earlier tests. The session then gets a new
        // UserBean with no token set, so the controller has to ask for log-in.
        SessionStart.settle();
        UserSession.currentUser = new UserBean();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        AuthenController controller = new AuthenController(screen);

        controller.startLoginOnly((code, data) -> results.add(code));
        // The latest screen started comes first: the log-in screen over the empty page.
        assertEquals(IdentifyLoginMobileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity hands back the newest start first, so this second call returns
        // the empty page, which was started before the log-in screen.
        assertEquals(EmptyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The token is set before the broadcast, as a finished log-in would leave it. The listener
        // then gets 1000, and the empty page is started again with IS_FINISH set to true.
        UserSession.currentUser.setToken("tok-ctl");
        AuthenController.sendAuthenBroadcast(screen, "BROADCAST_LOGIN");
        StandIn.waitFor(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(1000), results.get(0));
        Intent empty = shadowOf(screen).getNextStartedActivity();
        assertEquals(true, empty.getBooleanExtra("IS_FINISH", false));
        controller.unregister();
    }

    @Test
    public void buyControllerOpensTheBuyScreenAndHandsBackItsResult() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<BuyResult> results = new ArrayList<>();
        BuyController controller = new BuyController(screen, results::add);
        BuyParams params = new BuyParams();
        // The first BuyType value is used, so the test depends on no particular constant.
        params.setBuyType(BuyType.values()[0]);

        controller.executeTask(params);
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(BuyType.values()[0], ((BuyParams) buy.getSerializableExtra("BuyParamBean")).getBuyType());

        // The broadcast carries a type string and a status, and the listener gets both back
        // unchanged inside a BuyResult.
        BuyController.sendBuyBroadcast(screen, "zero", true);
        StandIn.waitFor(() -> !results.isEmpty());
        assertEquals("zero", results.get(0).getBuyType());
        assertEquals(true, results.get(0).getBuyStatus());
        controller.unregister();
    }
}
