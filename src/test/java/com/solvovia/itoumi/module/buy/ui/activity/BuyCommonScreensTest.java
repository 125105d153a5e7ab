/*
 * Robolectric tests run under ApplicationMy and reach the buy screens through the Buyer helpers.
 * Those helpers sign in a StandIn user, open a product from a web link and pass the identity
 * check. Buyer.next builds each following screen from the intent its predecessor started. Two
 * tests check the agreement lists and the URLs they open. The third pays by card with a bank-held
 * phone that differs from the user's mobile, and reads tasks and SMS codes from BuyRoutes.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroSmsActivity;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.other.WebPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import server.BuyRoutes;

/** The common buy screens: the routing screen, the protocol links and the bank phone check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyCommonScreensTest {

	/**
	 * Only the card payment test sets this, so stopCountdown can cancel the SMS screen's timer.
	 */
	private BuyZeroSmsActivity sms;

	/** The SMS screen's countdown timer would go on ticking into later tests. */
	@After
	public void stopCountdown() throws Exception {
		if (sms != null) {
			// The countdownTimer field is read by reflection and cancelled as a java.util.Timer.
			java.lang.reflect.Field timer = BuyZeroSmsActivity.class.getDeclaredField("countdownTimer");
			timer.setAccessible(true);
			((java.util.Timer) timer.get(sms)).cancel();
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theZeroPlusScreensProtocolLinkListsTheProductsTwoAgreementsAndOpensThem() {
		// The user has no balance but does have a real name and a bound card. A verified user's
		// identity check opens the buy screen.
		Buyer.withBalance("0").verified().signIn();
		BuyZeroPlusActivity buy = Buyer.zeroPlusScreen().get();
		buy.findViewById(R.id.tv_protocol).performClick();
		Activity screen = Buyer.next(buy).get();

		assertEquals(BuyProtocolActivity.class, screen.getClass());
		assertEquals("《购买协议》", text(screen, R.id.buy_protocol_view1));
		assertEquals("《风险提示书》", text(screen, R.id.buy_protocol_view2));
		screen.findViewById(R.id.buy_protocol_view2).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
		// Each agreement opens WebPageActivity with the server's base URL followed by the product
		// code path, here ZP01 and its risk agreement.
		assertEquals(StandIn.server().baseUrl() + "/web/product/ZP01/riskAgreement", web.getStringExtra("url"));
	}

	@Test
	public void theDailyScreensAgreementLinkListsItsThreeAgreementsAndOpensThem() {
		Buyer.withBalance("0").verified().signIn();
		Activity buy = Buyer.dailyScreen();
		buy.findViewById(R.id.tv_buy_zql_difference).performClick();
		Activity screen = Buyer.next(buy).get();

		assertEquals(BuyProtocolActivity.class, screen.getClass());
		assertEquals("《出借协议》", text(screen, R.id.buy_protocol_view1));
		assertEquals("《投资顾问服务协议》", text(screen, R.id.buy_protocol_view2));
		assertEquals("《债权转让及受让协议》", text(screen, R.id.buy_protocol_view3));
		screen.findViewById(R.id.buy_protocol_view3).performClick();
		// The daily product's third agreement follows the same pattern under D001.
		assertEquals(StandIn.server().baseUrl() + "/web/product/D001/assignmentOfDebtAgreement",
				shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void aCardPaymentWithAPhoneTheBankDoesNotHoldIsPaidWithTheBanksNumberAndTheSmsCode() {
		Buyer buyer = Buyer.withBalance("0").verified().signIn();
		// the bank holds another phone for the bound card than the mobile the app sends with it
		buyer.user.cardPhone = "13912345678";
		// The voucher selection is static, so it is cleared before the screen is built.
		BuyZeroPlusActivity.selectedVouchers.clear();
		BuyZeroPlusActivity buy = Buyer.zeroPlusScreen().get();
		((EditText) buy.findViewById(R.id.ev_buy_amount)).setText("1000");
		((CheckBox) buy.findViewById(R.id.cb_allow)).setChecked(true);
		// Advancing the main looper by 1100 ms lets the screen finish its delayed work on the
		// typed amount, as Buyer.type does for the zero screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		buy.findViewById(R.id.tv_buy_buy).performClick();
		Activity password = Buyer.next(buy).get();
		assertEquals(BuyNopayZeroPasswordActivity.class, password.getClass());
		((EditText) password.findViewById(R.id.subTextView)).setText("abc123");
		password.findViewById(R.id.confirm_btn).performClick();
		Activity screen = Buyer.next(password).get();
		assertEquals(BuyChangeBankPhoneActivity.class, screen.getClass());
		// The phone mismatch sends the app to the change-phone screen before any buy task exists.
		assertNull(BuyRoutes.lastTask(buyer.user.userId));

		// the screen's own rules, then another number than the bank's: "0004" again, with the server's message
		EditText phone = screen.findViewById(R.id.buy_bankphone_phone);
		// The screen's own checks refuse an empty number and then a short one. A well-formed but
		// different number reaches the server and is refused there.
		screen.findViewById(R.id.buy_bankphone_next).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		screen.findViewById(R.id.buy_bankphone_next).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000000");
		screen.findViewById(R.id.buy_bankphone_next).performClick();
		StandIn.waitFor(() -> "银行预留手机号不一致，请修改".equals(ShadowToast.getTextOfLatestToast()));
		// After the server refuses, there is still no task.
		assertNull(BuyRoutes.lastTask(buyer.user.userId));
		phone.setText("13912345678");
		// The number matches the bank's phone, so a task is created and the SMS screen opens.
		screen.findViewById(R.id.buy_bankphone_next).performClick();

		// The screen is kept in the field so its timer is cancelled after the test.
		sms = (BuyZeroSmsActivity) Buyer.next(screen).get();
		// SMS codes are issued per task, so the code is read under the last task's taskBizNo.
		String task = BuyRoutes.lastTask(buyer.user.userId).optString("taskBizNo");
		sms.findViewById(R.id.tv_send_code).performClick();
		StandIn.waitFor(() -> BuyRoutes.smsCode(task) != null);
		((EditText) sms.findViewById(R.id.et_sms_code)).setText(BuyRoutes.smsCode(task));
		sms.findViewById(R.id.tv_login).performClick();
		Buyer.next(sms, BuyZeroFinishActivity.class);
		// The paid order appears once among the account's zero-product records, as ZP01, with
		// nothing left unpaid.
		assertEquals(1, buyer.account.zero.size());
		assertEquals("ZP01", buyer.account.zero.get(0).optString("subProductCode"));
		assertEquals(0, buyer.account.unpaidZero.size());
	}
}
