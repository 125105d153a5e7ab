/*
 * Tests buying the daily product, from amount checks through the order, trade password and SMS
 * code, and on to the finish screen and the holding it adds. signIn gives each test a user with a
 * bound card and no balance, so purchases go by card unless a test adds balance. Balance payments
 * skip the SMS step. Another test class reuses the public user field and the static helpers next
 * and toPassword. next is the single way each test moves from one screen to the one it started,
 * and it checks the screen's class along the way. The recharge tests go through Buyer.recharge and
 * check which screen comes back and what it shows.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.buy.ui.activity.BuyProtocolActivity;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;
import server.ProductRoutes;
import server.BuyRoutes;
import server.AssetRoutes;

/** Buying a daily product: amount, order, trade password, SMS code, finished; the holding grows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyDailyTest {

	/**
	 * Public so BuyDailyGetCashTest can read the userId after calling signIn on its own instance.
	 */
	public UserRoutes.User user;

	/** A user of the stand-in with a bound card and no balance, signed in, as the product screens find them. */
	@Before
	public void signIn() {
		// The buy screens' order events would reach the analytics server after the test; other
		// tests count what arrives there.
		AnalyticsTracker.setEnabled(false);
		// Product routes are reset in every setup, so a product change made by one test does not
		// reach the next.
		ProductRoutes.reset();
		// Zero balance means every purchase in this class is paid by card unless a test adds
		// balance first.
		user = Buyer.withBalance("0").verified().signIn().user;
	}

	/**
	 * A user of the stand-in (password and trade password "secret1", card 308) signed in through the
	 * log-in screen, as the trial and dialog tests sign in.
	 */
	public void logIn() throws Exception {
		AnalyticsTracker.setEnabled(false);
		ProductRoutes.reset();
		// The number is "1390000" plus the last four digits of nanoTime, padded by %04d. For
		// example, nanoTime ending in 0042 gives "13900000042", which is always 11 characters.
		user = UserRoutes.addUser(String.format("1390000%04d", System.nanoTime() % 10000), "secret1");
		// The limit and card fields are set on the user record before logIn, so the signed-in
		// profile carries them.
		user.paymentLimit = "5万";
		user.cardNo = "6225880012345678";
		user.bankCode = "308";
		user.bankHeadName = "招商银行";
		SignedIn.logIn(user);
	}

	/**
	 * getNextStartedActivity takes the intent off the queue, so each started screen is consumed
	 * once. The waits use peekNextStartedActivity, which leaves the intent in place for this call.
	 * The new screen is built from the same intent, so it gets the extras the previous screen
	 * sent.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", started);
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A card purchase of that amount through the password step: the SMS screen it opens. */
	private BuyDailySmsActivity toSms(String amount) {
		// With no balance the password step leads to the SMS screen, not to finish.
		BuyDailyPasswordActivity password = toPassword(amount);
		type(password, R.id.et_auth_code, "abc123");
		password.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		return next(password, BuyDailySmsActivity.class);
	}

	@Test
	public void buyWithCardIsConfirmedBySmsAndShowsFinished() throws Exception {
		BuyDailySmsActivity sms = toSms("1000");

		// The resend makes the server issue a code for the current task, and the wait keeps going
		// until that code can be read.
		sms.findViewById(R.id.text_sms_resend).performClick();
		StandIn.waitFor(() -> BuyRoutes.smsCode(lastTaskNo()) != null);
		// This picks a code certain to differ from the real one: "111111" if the real code is
		// "000000", and "000000" otherwise.
		type(sms, R.id.edit_sms, "000000".equals(BuyRoutes.smsCode(lastTaskNo())) ? "111111" : "000000");
		sms.findViewById(R.id.button_sms_submit).performClick();
		StandIn.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The real code is read again after the refusal, so the code the server holds for the task
		// at this point is the one typed.
		type(sms, R.id.edit_sms, BuyRoutes.smsCode(lastTaskNo()));
		sms.findViewById(R.id.button_sms_submit).performClick();
		StandIn.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
		next(sms, BuyDailyFinishActivity.class);

		// A purchase of 1000 into an empty holding leaves "1000.00".
		assertEquals("1000.00", AssetRoutes.account(user.userId).daily.get("3").optString("holdAmount"));
	}

	/** The password screen of a purchase of that amount, from the daily product screen. */
	static BuyDailyPasswordActivity toPassword(String amount) {
		BuyDailyActivity buy = Buyer.dailyScreen();
		type(buy, R.id.et_buy_zql_amount, amount);
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		StandIn.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		return next(buy, BuyDailyPasswordActivity.class);
	}

	@Test
	public void amountRulesRefuseTooLittleTooMuchAndDecimals() {
		BuyDailyActivity buy = Buyer.dailyScreen();
		// The empty field is checked first, before any amount rule.
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		assertEquals("请输入购买份额", ShadowToast.getTextOfLatestToast());
		// 50 is below the product's minimum subscription.
		type(buy, R.id.et_buy_zql_amount, "50");
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		assertEquals("购买份额不能小于最小认购份额", ShadowToast.getTextOfLatestToast());
		// The decimal check runs while the text changes. It drops the point and leaves "125", so
		// no click is needed.
		type(buy, R.id.et_buy_zql_amount, "12.5");
		assertEquals("购买金额不能为小数，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("125", ((EditText) buy.findViewById(R.id.et_buy_zql_amount)).getText().toString());
		// 300000 triggers the holding-limit toast as it is typed.
		type(buy, R.id.et_buy_zql_amount, "300000");
		assertEquals("您当前持有随心宝份额已达最高限额", ShadowToast.getTextOfLatestToast());
		// None of the refused amounts started a screen.
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	@Test
	public void wrongTradePasswordIsRefusedAndShown() {
		BuyDailyPasswordActivity password = toPassword("1000");
		type(password, R.id.et_auth_code, "nope12");
		password.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(password).getNextStartedActivity());
	}

	@Test
	public void anAmountBeyondTheBoundCardsLimitIsStoppedWithTheOfferToRecharge() {
		// The screen is built after this change, so it reads the 500 limit. Paying 1000 by card
		// then exceeds it, and a dialog offers a recharge.
		user.paymentLimit = "500";
		BuyDailyActivity buy = Buyer.dailyScreen();
		type(buy, R.id.et_buy_zql_amount, "1000");
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		assertEquals("购买金额大于银行卡支付限额，您可分次充值到账户再进行支付，或修改购买金额。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	@Test
	public void balancePaymentFinishesAtOnceAndLowersTheBalance() throws Exception {
		// With 3000 in the balance the 1000 purchase is paid from it, leaving 2000.00 in the
		// session and 1000.00 held.
		AssetRoutes.addVirtual(user.userId, "1", "3000");
		BuyDailyPasswordActivity password = toPassword("1000");
		payFromBalance(password);
		assertEquals("2000.00", UserSession.getTotalMoney(password));
		assertEquals("1000.00", AssetRoutes.account(user.userId).daily.get("3").optString("holdAmount"));
	}

	@Test
	public void anUnpaidOrderStopsTheBuyAndIsOffered() throws Exception {
		// This screen offers the unpaid orders of the list it reads (raOrderList).
		AssetRoutes.addUnpaidDaily(user.userId, "5", "D001", "天天盈", "500");
		// Before starting a new purchase, the screen reads the unpaid list filled just above.
		BuyDailyActivity buy = Buyer.dailyScreen();
		type(buy, R.id.et_buy_zql_amount, "1000");
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		// The dialog appears only after the unpaid orders load, so the wait checks that it exists
		// and that its message matches.
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~".equals(
						shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	@Test
	public void theBuyAgreementLinkOpensTheProductsAgreements() {
		BuyDailyActivity buy = Buyer.dailyScreen();
		// the tip the balance animation folds away, and the link that opens the agreements
		assertEquals("余额不足部分将使用银行卡支付",
				((TextView) buy.findViewById(R.id.tv_buy_zql_protocol)).getText().toString());
		// The ids are swapped relative to their content: the tip sits in tv_buy_zql_protocol and
		// the link in tv_buy_zql_difference.
		TextView link = buy.findViewById(R.id.tv_buy_zql_difference);
		assertEquals("《购买协议》", link.getText().toString());
		link.performClick();
		BuyProtocolActivity agreements = next(buy, BuyProtocolActivity.class);
		// Rows and expected titles are matched by index, and each row must be visible.
		int[] rows = {R.id.buy_protocol_view1, R.id.buy_protocol_view2, R.id.buy_protocol_view3};
		String[] served = {"《出借协议》", "《投资顾问服务协议》", "《债权转让及受让协议》"};
		for (int i = 0; i < rows.length; i++) {
			TextView row = agreements.findViewById(rows[i]);
			assertEquals(View.VISIBLE, row.getVisibility());
			assertEquals(served[i], row.getText().toString());
		}
	}

	/** Pays from the balance at the password step: the finish screen. */
	private static void payFromBalance(BuyDailyPasswordActivity password) {
		// "abc123" is the trade password the server accepts throughout these tests. With enough
		// balance the step goes straight to finish.
		type(password, R.id.et_auth_code, "abc123");
		password.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		next(password, BuyDailyFinishActivity.class);
	}

	@Test
	public void aRechargeFromTheBuyScreenComesBackToItAndTheNewBalancePays() throws Exception {
		BuyDailyActivity buy = Buyer.dailyScreen();
		type(buy, R.id.et_buy_zql_amount, "1000");
		// the balance row of a user without balance offers the recharge of the amount
		buy.findViewById(R.id.ll_buy_zql_check).performClick();
		Activity back = Buyer.recharge(buy);

		assertEquals("购买天天盈", ((TextView) back.findViewById(R.id.tv_buy_zql_intro)).getText().toString());
		// The returned screen shows the recharged 1000 as its balance, so the purchase below is
		// paid from it.
		assertEquals("1000.00元", ((TextView) back.findViewById(R.id.tv_buy_zql_balance)).getText().toString());
		back.findViewById(R.id.tv_buy_zql_purchase).performClick();
		StandIn.waitFor(() -> shadowOf(back).peekNextStartedActivity() != null);
		payFromBalance(next(back, BuyDailyPasswordActivity.class));
		assertEquals("1000.00", AssetRoutes.account(user.userId).daily.get("3").optString("holdAmount"));
		// 1000 recharged minus 1000 paid leaves the balance at zero.
		assertEquals(0, AssetRoutes.account(user.userId).virtualBalance.signum());
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheBalanceAfterARechargeFromItsScreen() throws Exception {
		// a card purchase left at its SMS step
		toSms("1000");
		// The card order stopped at the SMS step appears as the first unpaid entry.
		Activity order = Buyer.unpaidEntry(1).get();
		// The entry is filled in after its order loads, and the wait holds off the tap until it
		// is.
		StandIn.waitFor(() -> "天天盈".equals(((TextView) order.findViewById(R.id.buy_nopay_daily_product_name)).getText().toString()));
		order.findViewById(R.id.buy_nopay_daily_expand_area).performClick();
		Activity back = Buyer.recharge(order);

		assertEquals("天天盈", ((TextView) back.findViewById(R.id.buy_nopay_daily_product_name)).getText().toString());
		back.findViewById(R.id.buy_nopay_daily_expand_area).performClick();
		// its pay button (labelled the other way round in the layout)
		back.findViewById(R.id.buy_nopay_daily_cancel).performClick();
		payFromBalance(next(back, BuyDailyPasswordActivity.class));
		// Paying the order removes it from the unpaid list and moves its 1000 into the holding.
		assertTrue(AssetRoutes.account(user.userId).unpaidDaily.isEmpty());
		assertEquals("1000.00", AssetRoutes.account(user.userId).daily.get("3").optString("holdAmount"));
		assertEquals(0, AssetRoutes.account(user.userId).virtualBalance.signum());
	}

	private String lastTaskNo() {
		// Reads the latest task's taskBizNo, which the SMS code lookups are keyed by; optString
		// yields an empty string if it is absent.
		return BuyRoutes.lastTask(user.userId).optString("taskBizNo");
	}
}
