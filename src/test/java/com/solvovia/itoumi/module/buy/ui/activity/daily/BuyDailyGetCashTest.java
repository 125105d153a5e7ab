package com.solvovia.itoumi.module.buy.ui.activity.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PartHRoutes;

/** Cashing out of a daily holding: checked against the holding, and the holding falls by it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyDailyGetCashTest {

	private final BuyDailyTest buy = new BuyDailyTest();

	@Before
	public void logIn() throws Exception {
		buy.logIn();
		PartHRoutes.addDaily(buy.user.userId, "3", "D001", "天天盈", "5000");
	}

	private BuyDailyGetCashActivity cashScreen() {
		CenterDailyInfoBean held = new CenterDailyInfoBean();
		held.setProdType("3");
		held.setProdNo("D001");
		held.setMinRedeemAmount("1");
		held.setMaxRedeemAmount("5000");
		held.setDrewDescription("T+1到账");
		held.setFreeRedemptionSum("3");
		held.setRedemptionFee("0");
		held.setRedemptionFeeRate("0");
		Intent intent = new Intent(ApplicationMy.getInstance2(), BuyDailyGetCashActivity.class)
				.putExtra("productBean", held);
		return Robolectric.buildActivity(BuyDailyGetCashActivity.class, intent).setup().get();
	}

	private BuyDailyGetCashPasswordActivity passwordScreen(String amount) {
		Intent intent = new Intent(ApplicationMy.getInstance2(), BuyDailyGetCashPasswordActivity.class)
				.putExtra("prodType", "3").putExtra("prodNo", "D001").putExtra("redemptionAmount", amount);
		return Robolectric.buildActivity(BuyDailyGetCashPasswordActivity.class, intent).setup().get();
	}

	private String holding() {
		return PartHRoutes.account(buy.user.userId).daily.get("3").optString("holdAmount");
	}

	@Test
	public void cashOutWithPasswordLowersTheHoldingAndShowsFinished() throws Exception {
		BuyDailyGetCashActivity cash = cashScreen();
		((EditText) cash.findViewById(R.id.id_tv_amount_cash_daily)).setText("2000");
		cash.findViewById(R.id.btn_id_ok_daily).performClick();
		BuyDailyGetCashPasswordActivity password = BuyDailyTest.next(cash, BuyDailyGetCashPasswordActivity.class);

		((EditText) password.findViewById(R.id.et_auth_code)).setText("secret1");
		password.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		BuyDailyTest.next(password, BuyDailyGetCashFinishActivity.class);
		assertEquals("3000.00", holding());
	}

	@Test
	public void amountAboveWhatCanBeCashedIsCutToTheHoldingOnTheScreen() {
		BuyDailyGetCashActivity cash = cashScreen();
		EditText amount = (EditText) cash.findViewById(R.id.id_tv_amount_cash_daily);
		amount.setText("6000");
		assertEquals("不得超过可提取份额", ShadowToast.getTextOfLatestToast());
		assertEquals(5000.0, Double.parseDouble(amount.getText().toString()), 0.001);
		amount.setText("");
		cash.findViewById(R.id.btn_id_ok_daily).performClick();
		assertEquals("请输入提取份额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cash).getNextStartedActivity());
	}

	@Test
	public void serverRefusesMoreThanTheHoldingAndAWrongPassword() throws Exception {
		BuyDailyGetCashPasswordActivity password = passwordScreen("9000");
		((EditText) password.findViewById(R.id.et_auth_code)).setText("secret1");
		password.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> "提取金额不能大于持有金额".equals(ShadowToast.getTextOfLatestToast()));

		BuyDailyGetCashPasswordActivity wrong = passwordScreen("100");
		((EditText) wrong.findViewById(R.id.et_auth_code)).setText("wrong12");
		wrong.findViewById(R.id.btn_ok).performClick();
		StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(wrong).getNextStartedActivity());
		assertEquals("5000.00", holding());
	}
}
