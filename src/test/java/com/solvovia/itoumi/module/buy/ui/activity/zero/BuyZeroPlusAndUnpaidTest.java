package com.solvovia.itoumi.module.buy.ui.activity.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.module.buy.ui.activity.BuyProtocolActivity;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.other.WebPageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BuyRoutes;
import server.AssetRoutes;

/**
 * A zero-plus purchase with a voucher, left unpaid and then paid by card with the password and the
 * SMS code (the unpaid order's payment screens, which the asset center's unpaid list opens too);
 * paid from the balance after a recharge from the buy screen or from an unpaid zero order's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyZeroPlusAndUnpaidTest {

	private Buyer buyer;
	private String voucher;

	@Before
	public void signIn() throws Exception {
		buyer = Buyer.withBalance("0").verified().signIn();
		voucher = AssetRoutes.addVoucher(buyer.user.userId, "10", "1");
	}

	private BuyNopayZeroSmsActivity sms;

	/** The SMS screen's countdown timer would go on ticking into later tests. */
	@After
	public void stopCountdown() {
		if (sms != null) {
			sms.timer.cancel();
		}
	}

	private static Intent waitForNext(Activity screen, Class<?> next) {
		StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The zero-plus product's screen (a web page's link opens it) with 1000 typed, which takes the user's 10 yuan voucher. */
	private static BuyZeroPlusActivity withVoucher() {
		BuyZeroPlusActivity.selectedVouchers.clear();
		BuyZeroPlusActivity screen = Buyer.zeroPlusScreen().get();
		// The served ratio shows the voucher row (the screen divides the amount by it: 1000 / 100 allows 10 yuan).
		StandIn.waitFor(() -> screen.voucherPanel.getVisibility() == View.VISIBLE);
		// The amount picks the best vouchers it allows.
		((EditText) screen.findViewById(R.id.ev_buy_amount)).setText("1000");
		((CheckBox) screen.findViewById(R.id.cb_allow)).setChecked(true);
		// The screen works the vouchers out a second after the amount changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("10元代金券", screen.voucherText.getText().toString());
		return screen;
	}

	/** Buys 1000 of the zero-plus product with the voucher: the unpaid order's password screen. */
	private Intent orderWithVoucher() {
		BuyZeroPlusActivity screen = withVoucher();
		assertEquals("购买(银行卡支付990元)", ((TextView) screen.findViewById(R.id.tv_buy_buy)).getText().toString());
		screen.findViewById(R.id.tv_buy_buy).performClick();
		return waitForNext(screen, BuyNopayZeroPasswordActivity.class);
	}

	/** The password step of an unpaid order: the SMS step it opens. */
	private BuyNopayZeroSmsActivity pay(Intent passwordScreen) {
		BuyNopayZeroPasswordActivity password = Robolectric.buildActivity(BuyNopayZeroPasswordActivity.class,
				passwordScreen).setup().get();
		((EditText) password.findViewById(R.id.subTextView)).setText("abc123");
		password.findViewById(R.id.confirm_btn).performClick();
		sms = Robolectric.buildActivity(BuyNopayZeroSmsActivity.class,
				waitForNext(password, BuyNopayZeroSmsActivity.class)).setup().get();
		return sms;
	}

	private static void enterCode(BuyNopayZeroSmsActivity sms, String code) {
		((EditText) sms.findViewById(R.id.smsEdit)).setText(code);
		sms.findViewById(R.id.confirm_btn).performClick();
	}

	@Test
	public void theVoucherLowersWhatIsPaidAndThePaidOrderIsHeld() throws Exception {
		Intent passwordScreen = orderWithVoucher();
		BuyZeroInfoBean info = (BuyZeroInfoBean) passwordScreen.getSerializableExtra("buyProductInfoBean");
		assertEquals("990.00", info.getPaymentAmount());
		assertEquals(1, buyer.account.unpaidZero.size());
		assertEquals("2", buyer.account.vouchers.get(0).optString("status"));

		BuyNopayZeroSmsActivity sms = pay(passwordScreen);
		JSONObject task = BuyRoutes.lastTask(buyer.user.userId);
		assertEquals("990.00", task.optString("amount"));
		// The user asks the code for the task (the stand-in issues it on a send).
		sms.findViewById(R.id.resendButton).performClick();
		StandIn.waitFor(() -> BuyRoutes.smsCode(task.optString("taskBizNo")) != null);
		enterCode(sms, BuyRoutes.smsCode(task.optString("taskBizNo")));
		BuyZeroFinishActivity finish = Robolectric.buildActivity(BuyZeroFinishActivity.class,
				waitForNext(sms, BuyZeroFinishActivity.class)).setup().get();
		// the finish screen offers the service number it dials
		assertEquals("400-000-0000", ((TextView) finish.findViewById(R.id.tv_contact)).getText().toString());
		assertTrue(buyer.account.unpaidZero.isEmpty());
		assertEquals(1, buyer.account.zero.size());
		assertEquals("1000.00", buyer.account.zero.get(0).optString("capital"));
		assertEquals("1", buyer.account.zero.get(0).optString("prodType"));
	}

	@Test
	public void anUnpaidOrderFromTheListIsRefusedAWrongCode() throws Exception {
		orderWithVoucher();
		// the order as the asset tab's unpaid entry opens it, paid from there
		Activity detail = Buyer.unpaidEntry(1).get();
		StandIn.waitFor(() -> "定期宝Plus180天".equals(((TextView) detail.findViewById(R.id.nopay_header_productname))
				.getText().toString()));
		detail.findViewById(R.id.nopay_pay_confirm).performClick();
		BuyNopayZeroSmsActivity sms = pay(waitForNext(detail, BuyNopayZeroPasswordActivity.class));
		assertEquals("990.00", BuyRoutes.lastTask(buyer.user.userId).optString("amount"));

		enterCode(sms, "000000".equals(BuyRoutes.smsCode(BuyRoutes.lastTask(buyer.user.userId)
				.optString("taskBizNo"))) ? "111111" : "000000");
		StandIn.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, buyer.account.unpaidZero.size());
		assertTrue(buyer.account.zero.isEmpty());
	}

	@Test
	public void theAgreementScreenShowsTheProductsTwoAgreementsEachOpeningItsPage() {
		BuyZeroPlusActivity screen = Buyer.zeroPlusScreen().get();
		screen.findViewById(R.id.tv_protocol).performClick();
		Activity agreements = Robolectric.buildActivity(BuyProtocolActivity.class,
				waitForNext(screen, BuyProtocolActivity.class)).setup().get();
		assertEquals(View.GONE, agreements.findViewById(R.id.buy_protocol_divider2).getVisibility());
		assertEquals(View.GONE, agreements.findViewById(R.id.buy_protocol_view3).getVisibility());
		int[] rows = {R.id.buy_protocol_view1, R.id.buy_protocol_view2};
		String[][] served = {{"《购买协议》", "buyAgreement"}, {"《风险提示书》", "riskAgreement"}};
		for (int i = 0; i < rows.length; i++) {
			TextView row = agreements.findViewById(rows[i]);
			assertEquals(View.VISIBLE, row.getVisibility());
			assertEquals(served[i][0], row.getText().toString());
			row.performClick();
			assertEquals(StandIn.server().baseUrl() + "/web/product/ZP01/" + served[i][1],
					waitForNext(agreements, WebPageActivity.class).getStringExtra("url"));
		}
	}

	/** The password step of an order paid from the balance: the finish screen it opens. */
	private static void payFromBalance(Intent passwordScreen) {
		BuyNopayZeroPasswordActivity password = Robolectric.buildActivity(BuyNopayZeroPasswordActivity.class,
				passwordScreen).setup().get();
		((EditText) password.findViewById(R.id.subTextView)).setText("abc123");
		password.findViewById(R.id.confirm_btn).performClick();
		waitForNext(password, BuyZeroFinishActivity.class);
	}

	@Test
	public void aRechargeFromTheBuyScreenComesBackToItAndTheNewBalancePays() throws Exception {
		BuyZeroPlusActivity buy = withVoucher();
		// the balance row of a user without balance offers the recharge of what is owed
		buy.findViewById(R.id.ll_buy_bank_card).performClick();
		Activity back = Buyer.recharge(buy);

		assertEquals("购买定期宝Plus180天", ((TextView) back.findViewById(R.id.tv_buy_title)).getText().toString());
		assertEquals("购买(账户余额支付990元)", ((TextView) back.findViewById(R.id.tv_buy_buy)).getText().toString());
		back.findViewById(R.id.tv_buy_buy).performClick();
		payFromBalance(waitForNext(back, BuyNopayZeroPasswordActivity.class));
		assertEquals("1000.00", buyer.account.zero.get(0).optString("capital"));
		assertEquals(0, buyer.account.virtualBalance.signum());
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheBalanceAfterARechargeFromItsScreen() throws Exception {
		Buyer.zeroLeftUnpaid("2000");
		Activity detail = Buyer.unpaidEntry(1).get();
		StandIn.waitFor(() -> "定期宝90天".equals(((TextView) detail.findViewById(R.id.nopay_header_productname))
				.getText().toString()));
		detail.findViewById(R.id.nopay_balance_togglelayout).performClick();
		Activity back = Buyer.recharge(detail);

		assertEquals("定期宝90天", ((TextView) back.findViewById(R.id.nopay_header_productname)).getText().toString());
		back.findViewById(R.id.nopay_balance_togglelayout).performClick();
		back.findViewById(R.id.nopay_pay_confirm).performClick();
		payFromBalance(waitForNext(back, BuyNopayZeroPasswordActivity.class));
		assertTrue(buyer.account.unpaidZero.isEmpty());
		assertEquals("2000.00", buyer.account.zero.get(0).optString("capital"));
		assertEquals(0, buyer.account.virtualBalance.signum());
	}
}
