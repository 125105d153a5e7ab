/*
 * Tests that the trial purchase screen, opened with data "6", turns away users who cannot buy. In
 * both cases it shows a toast and finishes during setup, so the assertions need no waiting.
 */
package com.solvovia.itoumi.module.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;

/** Job 6: the trial purchase turns away a user who is not logged in or has no bound card. */
@RunWith(RobolectricTestRunner.class)
public class TrialPurchaseCheckTest {

	@Before
	public void setUp() {
		StandIn.pointApp();
		UserSession.currentUser = null;
	}

	private static Activity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyBuyTrialActivity.class);
		intent.putExtra("data", "6");
		return Robolectric.buildActivity(IdentifyBuyTrialActivity.class, intent).setup().get();
	}

	@Test
	public void userNotLoggedInIsAskedToLogInFirst() {
		Activity activity = open();

		// The toast must have been shown, not necessarily last.
		assertTrue(ShadowToast.showedToast("请先登录,再进行购买"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void userWithoutABoundCardIsSentToBindOne() {
		SignedIn.logIn(UserRoutes.addUser("13900000701", "abc123"));
		Activity activity = open();

		// A logged-in user with no bound card is sent away with the card-binding message, and the
		// screen closes.
		assertEquals("请点击其他产品购买按钮绑定银行卡~*亲*", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
