package com.solvovia.itoumi.module.buy.ui.activity.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.PartHRoutes;

/** Buying a zero product: the amount's rules, paying from the balance with the password, or leaving it unpaid for the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyZeroTest {

	private Buyer buyer;

	@Before
	public void signIn() {
		buyer = Buyer.withBalance("5000");
	}

	private BuyZeroActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyZeroActivity.class);
		intent.putExtra("beanProduct", Buyer.product("Z001"));
		intent.putExtra("type", "buy_zero");
		return Robolectric.buildActivity(BuyZeroActivity.class, intent).setup().get();
	}

	private static void buy(Activity screen, String amount, boolean agree) {
		((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
		((CheckBox) screen.findViewById(R.id.checkbox_agree)).setChecked(agree);
		screen.findViewById(R.id.btn_buy).performClick();
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static Intent waitForNext(Activity screen, Class<?> next) {
		StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private BuyZeroPasswordActivity passwordScreen(String amount) {
		BuyZeroActivity screen = open();
		buy(screen, amount, true);
		Intent next = waitForNext(screen, BuyZeroPasswordActivity.class);
		return Robolectric.buildActivity(BuyZeroPasswordActivity.class, next).setup().get();
	}

	@Test
	public void paidFromTheBalanceWithThePasswordTheHoldingStarts() {
		BuyZeroPasswordActivity password = passwordScreen("2000");
		((EditText) password.findViewById(R.id.et_pwd)).setText("abc123");
		password.findViewById(R.id.btnNext).performClick();

		waitForNext(password, BuyZeroFinishActivity.class);
		assertEquals(1, buyer.account.zero.size());
		assertEquals("2000.00", buyer.account.zero.get(0).optString("capital"));
		assertEquals(0, new java.math.BigDecimal("3000").compareTo(buyer.account.virtualBalance));
		assertEquals("3000.00", UserSession.getTotalMoney(password));
	}

	@Test
	public void aWrongPasswordIsRefusedAndShown() {
		BuyZeroPasswordActivity password = passwordScreen("2000");
		((EditText) password.findViewById(R.id.et_pwd)).setText("wrong1");
		password.findViewById(R.id.btnNext).performClick();

		StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(buyer.account.zero.isEmpty());
		assertNull(shadowOf(password).getNextStartedActivity());

		((EditText) password.findViewById(R.id.et_pwd)).setText("abc");
		password.findViewById(R.id.btnNext).performClick();
		assertEquals("登录密码位数过低", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAmountAndTheAgreementAreCheckedBeforeAnyOrder() {
		BuyZeroActivity screen = open();
		buy(screen, "", true);
		assertEquals("购买金额不能为空", dialogMessage());
		buy(screen, "500", true);
		assertTrue(dialogMessage(), dialogMessage().startsWith("最低购买"));
		buy(screen, "600000", true);
		assertTrue(dialogMessage(), dialogMessage().startsWith("最高可购买"));
		buy(screen, "2000", false);
		assertEquals("请先同意服务协议", dialogMessage());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void anUnpaidOrderStopsANewPurchase() throws Exception {
		PartHRoutes.addUnpaidZero(buyer.user.userId, "Z001", "定期宝90天", "1000.00", "7.8");
		BuyZeroActivity screen = open();
		buy(screen, "2000", true);
		StandIn.waitFor(() -> "您有未完成支付的订单".equals(dialogMessage()));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void withoutBalanceTheOrderIsLeftUnpaidForTheCard() {
		Buyer poor = Buyer.withBalance("0");
		BuyZeroActivity screen = open();
		buy(screen, "2000", true);
		waitForNext(screen, BuyZeroFinishActivity.class);
		assertEquals(1, poor.account.unpaidZero.size());
		assertEquals("2000.00", poor.account.unpaidZero.get(0).optString("capital"));
		assertTrue(poor.account.zero.isEmpty());
	}
}
