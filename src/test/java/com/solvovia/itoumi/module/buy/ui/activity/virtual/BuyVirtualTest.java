/*
 * Exercises the virtual account's recharge and cash-out screens from the asset tab through to
 * their finish screens, and checks the balance the server keeps after each flow. Each screen is
 * reached as the app reaches it: account builds the asset tab and follows its rows to the virtual
 * account screen, and rechargeScreen and toPassword go on from there. Each step waits for the
 * previous screen to start the next before picking it up. A cleared amount, one under the minimum,
 * a wrong trade password and a wrong SMS code each leave the balance where it was.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyTest;
import com.solvovia.itoumi.module.center.CenterVirtualActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;
import server.BuyRoutes;
import server.AssetRoutes;

/** The virtual account: recharge by card (trade password, SMS code) and cash-out to the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyVirtualTest {

	/**
	 * Supplies the sign-in and the user whose userId and mobile key the server lookups.
	 */
	private final BuyDailyTest daily = new BuyDailyTest();

	@Before
	public void logIn() throws Exception {
		daily.signIn();
	}

	private String balance() {
		// Read from the server's account rather than from a screen, and given two decimals so that
		// a balance of 800 compares as 800.00.
		return AssetRoutes.account(daily.user.userId).virtualBalance.setScale(2).toPlainString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The recharge screen as the virtual account screen's 充值 opens it. */
	private BuyVirtualActivity rechargeScreen() {
		// A newly signed-in user has no virtual balance, so each step of account waits for 0.00.
		CenterVirtualActivity account = account("0.00");
		account.findViewById(R.id.deal_info_button).performClick();
		StandIn.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
		BuyVirtualActivity recharge = BuyDailyTest.next(account, BuyVirtualActivity.class);
		// the limits reach the screen on the main thread after the answer is parsed: the hint shows them
		StandIn.waitFor(() -> !TextUtils.isEmpty(((TextView) recharge.findViewById(
				R.id.activity_buy_virtual_recharge_amount_input)).getHint()));
		return recharge;
	}

	private BuyVirtualPasswordActivity toPassword(String amount) {
		BuyVirtualActivity recharge = rechargeScreen();
		type(recharge, R.id.activity_buy_virtual_recharge_amount_input, amount);
		// The click on this view submits the amount, and the flow expects it to start the password
		// screen.
		recharge.findViewById(R.id.common_service_agreement).performClick();
		StandIn.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		return BuyDailyTest.next(recharge, BuyVirtualPasswordActivity.class);
	}

	@Test
	public void rechargeByCardIsConfirmedBySmsAndRaisesTheBalance() {
		// 800 is above the 10 yuan minimum that the refusal test checks, so the screen's own
		// checks let it through.
		BuyVirtualPasswordActivity password = toPassword("800");
		type(password, R.id.et_buy_getcash_password_input, "abc123");
		password.findViewById(R.id.save).performClick();
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		BuyVirtualSmsActivity sms = BuyDailyTest.next(password, BuyVirtualSmsActivity.class);

		// The task number is read before the resend so that the code lookup polls the same task
		// the SMS screen confirms.
		String task = BuyRoutes.lastTask(daily.user.userId).optString("taskBizNo");
		sms.findViewById(R.id.button_resend).performClick();
		StandIn.waitFor(() -> BuyRoutes.smsCode(task) != null);
		type(sms, R.id.sms_code, BuyRoutes.smsCode(task));
		sms.findViewById(R.id.button_confirm).performClick();
		StandIn.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
		BuyDailyTest.next(sms, BuyVirtualFinishActivity.class);
		// Starting from 0.00, the confirmed 800 recharge leaves exactly 800.00.
		assertEquals("800.00", balance());
	}

	@Test
	public void aClearedAmountIsNotRecharged() {
		BuyVirtualActivity recharge = rechargeScreen();
		type(recharge, R.id.activity_buy_virtual_recharge_amount_input, "800");
		// Typing 800 and then clearing the field checks that the screen reads the field's current
		// text, not the earlier 800.
		type(recharge, R.id.activity_buy_virtual_recharge_amount_input, "");
		recharge.findViewById(R.id.common_service_agreement).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(recharge).getNextStartedActivity());
	}

	@Test
	public void rechargeBelowTheMinimumIsRefusedAndAWrongPasswordShown() {
		BuyVirtualActivity recharge = rechargeScreen();
		type(recharge, R.id.activity_buy_virtual_recharge_amount_input, "5");
		recharge.findViewById(R.id.common_service_agreement).performClick();
		// 5 is under the minimum, so the screen refuses with a toast and starts nothing.
		assertEquals("最低充值10元", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(recharge).getNextStartedActivity());

		// A fresh recharge screen is opened for the password part, since the first one never moved
		// on.
		BuyVirtualPasswordActivity password = toPassword("800");
		type(password, R.id.et_buy_getcash_password_input, "nope12");
		password.findViewById(R.id.save).performClick();
		StandIn.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong password is refused only when the answer comes back, hence the wait on the
		// toast. The balance stays at 0.00.
		assertEquals("0.00", balance());
	}

	private static String text(Activity a, int id) {
		// Grouping commas are dropped so that a shown 1,000.00 compares equal to the plain 1000.00
		// passed in.
		return ((TextView) a.findViewById(id)).getText().toString().replace(",", "");
	}

	/**
	 * The virtual account screen as the asset tab opens it (its RMB assets, then their virtual
	 * account row), each step once it shows the stand-in's balance.
	 */
	private static CenterVirtualActivity account(String balance) {
		// A bare FragmentActivity hosts the asset fragment. commitNow attaches it at once, so its
		// views exist before the first wait.
		FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		tab.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AssetManagementFragment_V3()).commitNow();
		StandIn.waitFor(() -> balance.equals(text(tab, R.id.rmb_balance_text)));
		tab.findViewById(R.id.rmb_layout).performClick();
		// Buyer.next yields the activity that the tab's click started, so each hop is a screen
		// created from the intent the app sent.
		Activity rmb = Buyer.next(tab).get();
		StandIn.waitFor(() -> balance.equals(text(rmb, R.id.virtualAccount)));
		rmb.findViewById(R.id.clickLayout).performClick();
		CenterVirtualActivity account = (CenterVirtualActivity) Buyer.next(rmb).get();
		// contains rather than equals, so that text around the number in this field does not fail
		// the match.
		StandIn.waitFor(() -> text(account, R.id.virtual_user_balance).contains(balance));
		return account;
	}

	@Test
	public void cashOutWithPasswordAndCodeLowersTheBalance() throws Exception {
		// Gives the account 1000 before any screen is built, so every balance read along account
		// shows 1000.00.
		AssetRoutes.addVirtual(daily.user.userId, "1", "1000");
		CenterVirtualActivity account = account("1000.00");
		account.findViewById(R.id.btn_withdraw).performClick();
		BuyVirtualGetCashActivity cash = (BuyVirtualGetCashActivity) Buyer.next(account).get();
		type(cash, R.id.activity_buy_virtual_recharge_amount_input, "300");
		cash.findViewById(R.id.common_service_agreement).performClick();
		BuyVirtualGetCashPasswordActivity password = BuyDailyTest.next(cash, BuyVirtualGetCashPasswordActivity.class);
		type(password, R.id.et_buy_getcash_password_input, "abc123");
		password.findViewById(R.id.save).performClick();
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		BuyVirtualGetCashSmsActivity sms = BuyDailyTest.next(password, BuyVirtualGetCashSmsActivity.class);

		sms.findViewById(R.id.iv_buy_getcash_send_code_button).performClick();
		StandIn.waitFor(() -> UserRoutes.codeFor(daily.user.mobile, "1") != null);
		// Picks whichever of 000000 and 111111 differs from the issued code, so the first attempt
		// is always wrong, whatever code was sent.
		type(sms, R.id.et_buy_getcash_code_input, "000000".equals(UserRoutes.codeFor(daily.user.mobile, "1")) ? "111111" : "000000");
		sms.findViewById(R.id.save).performClick();
		StandIn.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refused code changes nothing, and the balance stays at 1000.00.
		assertEquals("1000.00", balance());

		type(sms, R.id.et_buy_getcash_code_input, UserRoutes.codeFor(daily.user.mobile, "1"));
		sms.findViewById(R.id.save).performClick();
		StandIn.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
		BuyDailyTest.next(sms, BuyVirtualGetCashFinishActivity.class);
		// 1000 less the 300 cashed out gives 700.00.
		assertEquals("700.00", balance());
	}
}
