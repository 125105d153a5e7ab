/*
 * Tests cashing out part of a daily holding. The setup reuses the purchase test's sign-in and its
 * user, puts 5000 into the balance, and buys 5000 of the daily product from that balance, so each
 * test starts holding 5000. cashScreen opens the holding screen and follows its redeem button.
 * passwordScreen goes one step further and confirms an amount. holding() reads the figure the
 * tests compare before and after.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.center.CenterDailyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AssetRoutes;

/** Cashing out of a daily holding: checked against the holding, and the holding falls by it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyDailyGetCashTest {

	private final BuyDailyTest buy = new BuyDailyTest();

	/** A holding of 5000 bought from the balance on the daily product's buy screen. */
	@Before
	public void signIn() throws Exception {
		buy.signIn();
		// With 5000 in the balance the purchase is paid from it, and the password step leads to
		// the finish screen rather than to the SMS step a card purchase needs.
		AssetRoutes.addVirtual(buy.user.userId, "1", "5000");
		BuyDailyPasswordActivity password = BuyDailyTest.toPassword("5000");
		((EditText) password.findViewById(R.id.et_auth_code)).setText("abc123");
		password.findViewById(R.id.btn_ok).performClick();
		// The next screen starts only after the reply arrives; without this wait, next would find
		// nothing started and fail.
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		BuyDailyTest.next(password, BuyDailyFinishActivity.class);
	}

	/** The cash-out screen, from the daily holding screen's redeem button once it shows the holding. */
	private static BuyDailyGetCashActivity cashScreen() {
		CenterDailyActivity daily = Robolectric.buildActivity(CenterDailyActivity.class).setup().get();
		// The holding is formatted with a thousands separator on this screen, so the wait compares
		// against "5,000.00" and not the raw 5000.
		StandIn.waitFor(() -> "5,000.00".equals(((TextView) daily.findViewById(R.id.holdAmountView)).getText().toString()));
		daily.findViewById(R.id.redeemButton).performClick();
		StandIn.waitFor(() -> shadowOf(daily).peekNextStartedActivity() != null);
		return BuyDailyTest.next(daily, BuyDailyGetCashActivity.class);
	}

	private static BuyDailyGetCashPasswordActivity passwordScreen(String amount) {
		BuyDailyGetCashActivity cash = cashScreen();
		((EditText) cash.findViewById(R.id.id_tv_amount_cash_daily)).setText(amount);
		cash.findViewById(R.id.btn_id_ok_daily).performClick();
		return BuyDailyTest.next(cash, BuyDailyGetCashPasswordActivity.class);
	}

	private String holding() {
		// Reads the same daily entry, keyed "3", that the purchase in signIn filled; the value has
		// two decimals, e.g. "5000.00".
		return AssetRoutes.account(buy.user.userId).daily.get("3").optString("holdAmount");
	}

	@Test
	public void cashOutWithPasswordLowersTheHoldingAndShowsFinished() throws Exception {
		BuyDailyGetCashPasswordActivity password = passwordScreen("2000");
		((EditText) password.findViewById(R.id.et_auth_code)).setText("abc123");
		password.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		BuyDailyTest.next(password, BuyDailyGetCashFinishActivity.class);
		// 5000 held minus 2000 cashed gives "3000.00".
		assertEquals("3000.00", holding());
	}

	@Test
	public void amountAboveWhatCanBeCashedIsCutToTheHoldingOnTheScreen() {
		BuyDailyGetCashActivity cash = cashScreen();
		EditText amount = (EditText) cash.findViewById(R.id.id_tv_amount_cash_daily);
		// The check runs as the text changes, with no click: 6000 exceeds the 5000 held, so a
		// toast shows and the field is set back to the holding.
		amount.setText("6000");
		assertEquals("不得超过可提取份额", ShadowToast.getTextOfLatestToast());
		// The field is parsed, so "5000" and "5000.0" both pass.
		assertEquals(5000.0, Double.parseDouble(amount.getText().toString()), 0.001);
		amount.setText("");
		cash.findViewById(R.id.btn_id_ok_daily).performClick();
		assertEquals("请输入提取份额", ShadowToast.getTextOfLatestToast());
		// Neither the capped amount nor the empty submit started a screen.
		assertNull(shadowOf(cash).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordIsRefusedAndShownAndNothingIsCashed() throws Exception {
		BuyDailyGetCashPasswordActivity wrong = passwordScreen("100");
		((EditText) wrong.findViewById(R.id.et_auth_code)).setText("wrong12");
		wrong.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(wrong).getNextStartedActivity());
		// The refused password leaves the holding at its starting 5000.
		assertEquals("5000.00", holding());
	}
}
