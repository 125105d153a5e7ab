package com.solvovia.itoumi.module.buy.ui.activity.realize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PartHRoutes;

/** Cashing out a held cash product before its term: the trial computation, the password, and the stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class RealizeTest {

	private Buyer buyer;

	@Before
	public void signIn() {
		buyer = Buyer.withBalance("0");
	}

	private static Intent waitForNext(Activity screen, Class<?> next) {
		StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The computation screen for a holding, the amount typed and confirmed: the password screen it opens. */
	private BuyRealizePasswordActivity compute(String amount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyRealizeComputeActivity.class);
		intent.putExtra("centerCashBean", new CenterCashBean());
		BuyRealizeComputeActivity screen = Robolectric.buildActivity(BuyRealizeComputeActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.view_buy_realize_compute_input_txt)).setText(amount);
		screen.findViewById(R.id.button_base_module_confirm).performClick();
		return Robolectric.buildActivity(BuyRealizePasswordActivity.class,
				waitForNext(screen, BuyRealizePasswordActivity.class)).setup().get();
	}

	private static Intent submit(BuyRealizePasswordActivity screen, String password, Class<?> next) {
		((EditText) screen.findViewById(R.id.view_buy_realize_password_password_txt)).setText(password);
		screen.findViewById(R.id.common_button_txt).performClick();
		return waitForNext(screen, next);
	}

	@Test
	public void theComputationShowsFeeAndWhatArrivesAndCapsTheAmount() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyRealizeComputeActivity.class);
		BuyRealizeComputeActivity screen = Robolectric.buildActivity(BuyRealizeComputeActivity.class, intent).setup().get();
		EditText input = screen.findViewById(R.id.view_buy_realize_compute_input_txt);
		input.setText("5000");
		assertEquals("手续费0.50元", ((TextView) screen.findViewById(R.id.view_buy_realize_compute_fee_txt)).getText().toString());
		assertEquals("4999.50元", ((TextView) screen.findViewById(R.id.view_buy_realize_compute_receive_amount_txt)).getText().toString());
		input.setText("99999");
		assertEquals(String.valueOf(screen.maxAmount), input.getText().toString());

		input.setText("");
		screen.findViewById(R.id.button_base_module_confirm).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHoldingIsCashedOutWithThePassword() throws Exception {
		String investNo = PartHRoutes.addCash(buyer.user.userId, "C001", "哈哈我爱你", "10000", "13", "2016-01-01");
		submit(compute("5000"), "abc123", BuyRealizeGetCashFinishActivity.class);
		assertEquals(1, buyer.account.cashRecords.size());
		assertEquals(investNo, buyer.account.cashRecords.get(0).optString("investNo"));
		assertEquals("5000.00", buyer.account.cashRecords.get(0).optString("applyAmount"));
	}

	@Test
	public void aRefusedCashOutShowsWhyAndTheErrorScreen() throws Exception {
		PartHRoutes.addCash(buyer.user.userId, "C001", "哈哈我爱你", "10000", "13", "2016-01-01");
		Intent error = submit(compute("5000"), "wrong1", BuyRealizeGetCashErrorFinishActivity.class);
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
		Robolectric.buildActivity(BuyRealizeGetCashErrorFinishActivity.class, error).setup();

		submit(compute("10001"), "abc123", BuyRealizeGetCashErrorFinishActivity.class);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("变现金额不能超过"));
		assertTrue(buyer.account.cashRecords.isEmpty());
	}

	@Test
	public void withNothingHeldTheStandInRefuses() {
		submit(compute("5000"), "abc123", BuyRealizeGetCashErrorFinishActivity.class);
		assertEquals("您没有可变现的资产", ShadowToast.getTextOfLatestToast());
	}
}
