/*
 * Drives the trial product's purchase through its screens against the server routes, after logging
 * in through a BuyDailyTest instance whose user both tests read. The successful path runs from the
 * trial screen to the password screen, then the SMS screen, then the finish screen. Each screen is
 * picked up only after the previous one has queued it. The refusal path checks that an unticked
 * agreement stops the purchase before any order exists.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyTest;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroSmsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BuyRoutes;
import server.AssetRoutes;

/** The trial product: shown from the stand-in, ordered as the code sends it, paid, finished. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyTrialTest {

	/**
	 * Used for its log-in and its signed-in user, whose userId keys every server lookup below.
	 */
	private final BuyDailyTest daily = new BuyDailyTest();

	@Before
	public void logIn() throws Exception {
		daily.logIn();
	}

	private BuyTrialActivity trialScreen() {
		Intent intent = new Intent(ApplicationMy.getInstance2(), BuyTrialActivity.class);
		BuyTrialActivity trial = Robolectric.buildActivity(BuyTrialActivity.class, intent).setup().get();
		// The title is filled in once the product answer arrives, so an empty title means the
		// screen is not yet ready to be clicked.
		StandIn.waitFor(() -> ((TextView) trial.findViewById(R.id.tv_title)).getText().length() > 0);
		return trial;
	}

	@Test
	public void trialOrderIsPlacedPaidAndShownFinished() throws Exception {
		BuyTrialActivity trial = trialScreen();
		assertEquals("购买体验金专享", ((TextView) trial.findViewById(R.id.tv_title)).getText().toString());
		((CheckBox) trial.findViewById(R.id.cb_agreement)).setChecked(true);
		trial.findViewById(R.id.tv_buy).performClick();
		// BuyDailyTest.next is called only after the buy click has queued a started activity.
		StandIn.waitFor(() -> shadowOf(trial).peekNextStartedActivity() != null);
		BuyNopayZeroPasswordActivity password = BuyDailyTest.next(trial, BuyNopayZeroPasswordActivity.class);

		((EditText) password.findViewById(R.id.subTextView)).setText("secret1");
		password.findViewById(R.id.confirm_btn).performClick();
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		BuyNopayZeroSmsActivity sms = BuyDailyTest.next(password, BuyNopayZeroSmsActivity.class);
		// The task is read from the server side, so the amount checked is the one the app sent,
		// the trial's 10000.00.
		JSONObject task = BuyRoutes.lastTask(daily.user.userId);
		assertEquals("10000.00", task.optString("amount"));

		// The code is issued on a send, so the resend click must come before the code is polled
		// for.
		sms.findViewById(R.id.resendButton).performClick();
		StandIn.waitFor(() -> BuyRoutes.smsCode(task.optString("taskBizNo")) != null);
		((EditText) sms.findViewById(R.id.smsEdit)).setText(BuyRoutes.smsCode(task.optString("taskBizNo")));
		sms.findViewById(R.id.confirm_btn).performClick();
		StandIn.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
		BuyDailyTest.next(sms, BuyTrialFinishActivity.class);

		// The paid trial is held as the first zero holding, with code TY01.
		JSONObject held = AssetRoutes.account(daily.user.userId).zero.get(0);
		assertEquals("TY01", held.optString("subProductCode"));
		// The user's trial list is empty once the trial is bought.
		assertEquals(0, BuyRoutes.TRIALS.get(daily.user.userId).length());
	}

	@Test
	public void noOrderWithoutTheAgreement() {
		BuyTrialActivity trial = trialScreen();
		((CheckBox) trial.findViewById(R.id.cb_agreement)).setChecked(false);
		trial.findViewById(R.id.tv_buy).performClick();
		// With the agreement unticked, the click ends at the toast: BIZ_ORDERS holds no order for
		// this user and no screen is started.
		assertEquals("请您先同意服务协议", ShadowToast.getTextOfLatestToast());
		assertTrue(BuyRoutes.BIZ_ORDERS.values().stream().noneMatch(o -> daily.user.userId.equals(o.optString("userId"))));
		assertNull(shadowOf(trial).getNextStartedActivity());
	}
}
