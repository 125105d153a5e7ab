package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyPasswordActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailySmsActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;
import server.BuyRoutes;
import server.AssetRoutes;

/**
 * Unpaid orders, left so by the buy screens: the running main screen's asset tab opens them as they
 * stand each time its entry is tapped, where they are paid or cancelled; with two orders the tab
 * opens the list, where cancelling one takes it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class UnpaidOrdersTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Pays a daily order by card from its password step: the password, then the code the SMS brings. */
	private static BuyDailySmsActivity payByCard(BuyDailyPasswordActivity password) {
		type(password, R.id.et_auth_code, "abc123");
		password.findViewById(R.id.btn_ok).performClick();
		return CenterTestUser.next(password, BuyDailySmsActivity.class);
	}

	/** Orders that amount of the daily product from its buy screen and leaves the card payment at its SMS step. */
	private static void dailyLeftUnpaid(String amount) {
		BuyDailyActivity buy = Buyer.dailyScreen();
		type(buy, R.id.et_buy_zql_amount, amount);
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		payByCard(CenterTestUser.next(buy, BuyDailyPasswordActivity.class));
	}

	@Test
	public void theAssetTabsEntryOpensTheOrdersAsTheyStandEachTimeItIsTapped() throws Exception {
		Buyer buyer = Buyer.withBalance("0").verified().signIn();
		ActivityController<MainActivity> main = Buyer.mainScreen();
		Buyer.zeroLeftUnpaid("2000");
		dailyLeftUnpaid("1000");

		// the list of both: its daily row opens that order, paid there
		CenterNoPayListActivity list = (CenterNoPayListActivity) Buyer.unpaidEntry(main, 2).get();
		CenterTestUser.waitFor(() -> list.findViewById(R.id.buyRowLayout).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.buyRowLayout).performClick();
		CenterNoPayDailyActivity order = CenterTestUser.next(list, CenterNoPayDailyActivity.class);
		CenterTestUser.waitFor(() -> "天天盈".equals(((TextView) order.findViewById(R.id.buy_nopay_daily_product_name)).getText().toString()));

		// its pay button (labelled the other way round in the layout)
		order.findViewById(R.id.buy_nopay_daily_cancel).performClick();
		BuyDailySmsActivity sms = payByCard(CenterTestUser.next(order, BuyDailyPasswordActivity.class));
		sms.findViewById(R.id.text_sms_resend).performClick();
		String task = BuyRoutes.lastTask(buyer.user.userId).optString("taskBizNo");
		CenterTestUser.waitFor(() -> BuyRoutes.smsCode(task) != null);
		type(sms, R.id.edit_sms, BuyRoutes.smsCode(task));
		sms.findViewById(R.id.button_sms_submit).performClick();
		CenterTestUser.next(sms, BuyDailyFinishActivity.class);
		assertTrue(buyer.account.unpaidDaily.isEmpty());
		assertEquals("1000.00", buyer.account.daily.get(AssetRoutes.DAILY).optString("holdAmount"));

		// the entry now opens the zero order itself, cancelled there
		String zeroOrder = buyer.account.unpaidZero.get(0).optString("bizOrderNo");
		CenterNoPayZeroActivity zero = (CenterNoPayZeroActivity) Buyer.unpaidEntry(main, 1).get();
		assertEquals(zeroOrder, ((BuyZeroInfoBean) zero.getIntent().getSerializableExtra("buyZeroInfoBean")).getBizOrderNo());
		CenterTestUser.waitFor(() -> zero.idle
				&& "定期宝90天".equals(((TextView) zero.findViewById(R.id.nopay_header_productname)).getText().toString()));
		zero.findViewById(R.id.nopay_pay_cancel).performClick();
		CenterTestUser.waitFor(zero::isFinishing);
		assertTrue(buyer.account.unpaidZero.isEmpty());

		// an order left unpaid later is the one it opens
		dailyLeftUnpaid("500");
		CenterNoPayDailyActivity later = (CenterNoPayDailyActivity) Buyer.unpaidEntry(main, 1).get();
		assertEquals(buyer.account.unpaidDaily.get(0).optString("orderId"),
				((CenterDailyInfoBean) later.getIntent().getSerializableExtra("dailyInfoBean")).getOrderId());
	}

	@Test
	public void withTwoOrdersTheTabOpensTheListWhereCancellingOneRemovesIt() throws Exception {
		Buyer buyer = Buyer.withBalance("0").verified().signIn();
		Buyer.zeroLeftUnpaid("2000");
		dailyLeftUnpaid("3000");

		CenterNoPayListActivity list = (CenterNoPayListActivity) Buyer.unpaidEntry(2).get();
		CenterTestUser.waitFor(() -> list.findViewById(R.id.buyRowLayout).getVisibility() == View.VISIBLE
				&& list.findViewById(R.id.zeroLayout).getVisibility() == View.VISIBLE);
		assertEquals("天天盈", ((TextView) list.findViewById(R.id.buyProdNameView)).getText().toString());
		assertEquals("定期宝90天", ((TextView) list.findViewById(R.id.zeroProdNameView)).getText().toString());

		// the daily row's cancel
		list.findViewById(R.id.zeroRowLayout).performClick();
		CenterTestUser.waitFor(() -> list.findViewById(R.id.buyRowLayout).getVisibility() == View.GONE);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertTrue(buyer.account.unpaidDaily.isEmpty());
		assertEquals(1, buyer.account.unpaidZero.size());

		// the zero row opens that order's pay screen
		list.findViewById(R.id.zeroLayout).performClick();
		Intent zero = Buyer.next(list, CenterNoPayZeroActivity.class);
		assertEquals(buyer.account.unpaidZero.get(0).optString("bizOrderNo"),
				((BuyZeroInfoBean) zero.getSerializableExtra("buyZeroInfoBean")).getBizOrderNo());
	}

	@Test
	public void withADailyAndADailyPlusOrderTheTabOpensTheListShowingBoth() throws Exception {
		Buyer buyer = Buyer.withBalance("0").verified().signIn();
		dailyLeftUnpaid("3000");
		// a daily-plus order (raOrderList), of a kind the stand-in's product screens do not sell
		AssetRoutes.addUnpaidDaily(buyer.user.userId, AssetRoutes.DAILY_PLUS, "D001", "天天盈", "500");

		CenterNoPayListActivity list = (CenterNoPayListActivity) Buyer.unpaidEntry(2).get();
		CenterTestUser.waitFor(() -> list.findViewById(R.id.buyRowLayout).getVisibility() == View.VISIBLE
				&& list.findViewById(R.id.raLayout).getVisibility() == View.VISIBLE);
		assertEquals("天天盈", ((TextView) list.findViewById(R.id.raProdNameView)).getText().toString());
	}

	@Test
	public void cancellingTheZeroOrderFromTheListWithAStaleLogInEndsTheSession() throws Exception {
		Buyer buyer = Buyer.withBalance("0").verified().signIn();
		Buyer.zeroLeftUnpaid("2000");
		dailyLeftUnpaid("3000");
		CenterNoPayListActivity list = (CenterNoPayListActivity) Buyer.unpaidEntry(2).get();
		CenterTestUser.waitFor(() -> list.findViewById(R.id.zeroLayout).getVisibility() == View.VISIBLE);

		// the server no longer knows the app's log-in (its session timed out)
		UserRoutes.TOKENS.values().removeIf(buyer.user.userId::equals);
		list.findViewById(R.id.zeroCancelLayout).performClick();
		CenterTestUser.waitFor(() -> UserSession.getUserId(list).isEmpty());
		assertEquals(1, buyer.account.unpaidZero.size());
	}
}
