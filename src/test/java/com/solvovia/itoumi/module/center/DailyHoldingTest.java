/*
 * Drives the daily product's screens under Robolectric. Each test either seeds holdings and profit
 * days through AssetRoutes or buys through the real buy screens. It then builds the holding screen
 * and follows clicks to the profit list, the unpaid order, the chart or the transaction flow.
 * Screens fill in after the server answers, so checks first go through CenterTestUser.waitFor. The
 * text and rows helpers read views and adapters that may still be empty at that point.
 */
package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyGetCashActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyGetCashFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyGetCashPasswordActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyPasswordActivity;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.widget.Chart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.AssetRoutes;

/** The daily product: balance and profits, the profit history, and the transaction flow of what was bought and cashed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class DailyHoldingTest {

	/**
	 * Current text of the TextView with that id; the cast fails if the id belongs to another kind
	 * of view.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Adapter of the ListView inside a PullToRefreshListView. It is null until the screen has set
	 * one, which is why the waits test it against null before counting.
	 */
	private static ListAdapter rows(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView().getAdapter();
	}

	@Test
	public void showsTheBalanceAndOpensTheProfits() throws Exception {
		// Two purchases and two profit days are seeded before the screen is built, so its first
		// load already sees them.
		CenterTestUser user = CenterTestUser.logIn();
		AssetRoutes.addDaily(user.userId, AssetRoutes.DAILY, "D1", "日日盈", "5000");
		AssetRoutes.addDaily(user.userId, AssetRoutes.DAILY, "D1", "日日盈", "1000");
		AssetRoutes.addDailyProfit(user.userId, AssetRoutes.DAILY, "0.66", "2026-12-14");
		AssetRoutes.addDailyProfit(user.userId, AssetRoutes.DAILY, "0.74", "2026-12-15");

		CenterDailyActivity daily = Robolectric.buildActivity(CenterDailyActivity.class).setup().get();
		// The hold amount is 5000 + 1000 = 6000, shown with grouping and two decimals; the total
		// profit is 0.66 + 0.74 = 1.40.
		CenterTestUser.waitFor(() -> "6,000.00".equals(text(daily, R.id.holdAmountView)));
		assertEquals("1.40", text(daily, R.id.totalProfitView));

		daily.findViewById(R.id.totalProfitLayout).performClick();
		// Robolectric records a started activity but does not launch it, so the profit screen is
		// built from the recorded intent.
		Intent profits = shadowOf(daily).getNextStartedActivity();
		CenterDailyProfitAmountActivity profitScreen = Robolectric.buildActivity(
				CenterDailyProfitAmountActivity.class, profits).setup().get();
		CenterTestUser.waitFor(() -> rows(profitScreen, R.id.amount_pull_refresh_list) != null);
		// the two days, a total row and a section row
		assertEquals(4, rows(profitScreen, R.id.amount_pull_refresh_list).getCount());
	}

	@Test
	public void aUserHoldingNoDailyProductGetsTheScreensAnswerShown() throws Exception {
		CenterTestUser.logIn();
		CenterDailyActivity daily = Robolectric.buildActivity(CenterDailyActivity.class).setup().get();
		// the answer lists no holding: the screen takes it (the header hides on a good answer)
		CenterTestUser.waitFor(() -> daily.findViewById(R.id.headerLayout).getVisibility() == View.GONE);
	}

	@Test
	public void theHoldingTheUnpaidOrderAndTheProfitHistoryShowTheirProductsRate() throws Exception {
		// A verified buyer with 100000 of balance, enough for both orders.
		Buyer buyer = Buyer.withBalance("100000").verified().signIn();
		// Analytics is switched off for the reason the flow test gives.
		AnalyticsTracker.setEnabled(false);
		ActivityController<MainActivity> main = Buyer.mainScreen();
		// the stand-in's 4.4 % daily product bought, its 5.26 % one ordered and left at the password step
		buy(Buyer.dailyScreen("D002").getIntent(), "1000");
		// D001 is ordered for 500, but the flow stops once its password screen opens, so that
		// order stays unpaid.
		BuyDailyActivity order = Buyer.dailyScreen("D001");
		((EditText) order.findViewById(R.id.et_buy_zql_amount)).setText("500");
		order.findViewById(R.id.tv_buy_zql_purchase).performClick();
		CenterTestUser.next(order, BuyDailyPasswordActivity.class);
		// One profit day of 0.12: the RMB assets screen must show it as its daily earning, and the
		// chart gets a single point.
		AssetRoutes.addDailyProfit(buyer.user.userId, AssetRoutes.DAILY, "0.12", "2026-12-15");

		// The unpaid entry of the running main screen must show D001's own rate, 5.26%, not the
		// held product's rate.
		Activity unpaid = Buyer.unpaidEntry(main, 1).get();
		CenterTestUser.waitFor(() -> "天天盈".equals(text(unpaid, R.id.buy_nopay_daily_product_name)));
		assertEquals("5.26%", text(unpaid, R.id.buy_nopay_daily_year_irr));

		// the holding and its profit history, from the asset tab's RMB assets
		main.get().findViewById(R.id.rmb_layout).performClick();
		// Buyer.next gives the screen that the RMB layout click started.
		Activity rmb = Buyer.next(main.get()).get();
		CenterTestUser.waitFor(() -> "0.12".equals(text(rmb, R.id.dailyEarning)));
		rmb.findViewById(R.id.dailyEarningLayout).performClick();
		CenterDailyActivity daily = CenterTestUser.next(rmb, CenterDailyActivity.class);
		Chart history = daily.findViewById(R.id.chartView);
		// Once the chart holds its one label, both it and the rate view must carry the held D002
		// rate, 4.40, not the unpaid order's 5.26.
		CenterTestUser.waitFor(() -> history.valueLabels.length == 1);
		assertEquals("4.40%", text(daily, R.id.yearRateView));
		assertEquals("4.40", history.valueLabels[0]);
	}

	/** Buys through the buy screen the intent opens, paid from the account balance with the password. */
	private static void buy(Intent buyScreen, String amount) {
		// A fresh activity is built from the given intent on each call, so one intent can drive
		// repeated purchases. Each call types the amount, taps purchase, enters the password and
		// ends on the finish screen.
		BuyDailyActivity buy = Robolectric.buildActivity(BuyDailyActivity.class, buyScreen).setup().get();
		((EditText) buy.findViewById(R.id.et_buy_zql_amount)).setText(amount);
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		BuyDailyPasswordActivity password = CenterTestUser.next(buy, BuyDailyPasswordActivity.class);
		((EditText) password.findViewById(R.id.et_auth_code)).setText("abc123");
		password.findViewById(R.id.btn_ok).performClick();
		CenterTestUser.next(password, BuyDailyFinishActivity.class);
	}

	/** A pull up from the list's last row. */
	private static void pullUp(PullToRefreshListView view) {
		// Scroll to the last row and wait until it is really visible, so the drag that follows
		// starts at the list's end and counts as a pull up.
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		CenterTestUser.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// The gesture is a DOWN at y = 400, then ten MOVEs from y = 360 to 0 in steps of 40, timed
		// t + 40 up to t + 400. It ends with an UP at y = 0 at t + 500: a 400-pixel upward drag
		// with rising timestamps.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		for (int y = 360; y >= 0; y -= 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 0, 0));
	}

	/** The amount and the time a flow row shows. */
	private static String[] shown(ListAdapter rows, int position, ListView parent) {
		// The row is inflated afresh with no view to recycle. View type 1 selects the income ids
		// and any other type the expense ids.
		View row = rows.getView(position, null, parent);
		boolean income = rows.getItemViewType(position) == 1;
		// Index 0 holds the amount text, index 1 the time text.
		return new String[] {((TextView) row.findViewById(income ? R.id.income_amount : R.id.expense_amount)).getText()
				.toString(), ((TextView) row.findViewById(income ? R.id.income_date : R.id.expense_date)).getText()
				.toString()};
	}

	@Test
	public void theFlowListsTheBoughtAndCashedOutDealsAndPagesToItsEnd() throws Exception {
		Buyer.withBalance("100000").verified().signIn();
		// The buy screens' order events would reach the analytics server after the test.
		AnalyticsTracker.setEnabled(false);
		// Minute timestamps taken before the first purchase and after the cash-out bound the time
		// a flow row may show. With this pattern, string order equals time order, so compareTo can
		// test the range.
		SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String before = minute.format(new Date());
		// the daily product's buy screen as its product screen opens it, then the same screen again
		Intent buyScreen = Buyer.dailyScreen().getIntent();
		// There are 21 purchases of 100 up to 120: 21 × 110 = 2310 held. With the cash-out this
		// makes 22 flow entries, more than one page.
		for (int i = 0; i < 21; i++) {
			buy(buyScreen, String.valueOf(100 + i));
		}

		CenterDailyActivity daily = Robolectric.buildActivity(CenterDailyActivity.class).setup().get();
		CenterTestUser.waitFor(() -> "2,310.00".equals(text(daily, R.id.holdAmountView)));
		daily.findViewById(R.id.redeemButton).performClick();
		BuyDailyGetCashActivity cash = CenterTestUser.next(daily, BuyDailyGetCashActivity.class);
		((EditText) cash.findViewById(R.id.id_tv_amount_cash_daily)).setText("500");
		cash.findViewById(R.id.btn_id_ok_daily).performClick();
		BuyDailyGetCashPasswordActivity password = CenterTestUser.next(cash, BuyDailyGetCashPasswordActivity.class);
		((EditText) password.findViewById(R.id.et_auth_code)).setText("abc123");
		password.findViewById(R.id.btn_ok).performClick();
		CenterTestUser.next(password, BuyDailyGetCashFinishActivity.class);
		String after = minute.format(new Date());

		// The hold-amount area opens the transaction flow.
		daily.findViewById(R.id.holdAmountLayout).performClick();
		CenterDailyTransacFlowActivity flow = CenterTestUser.next(daily, CenterDailyTransacFlowActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) flow.findViewById(R.id.daily_transac_flow_pull_refresh_list);
		// The first page holds 20 rows, newest first: the cash-out, then 120 down to 102. The two
		// oldest purchases, 101 and 100, are not yet shown.
		CenterTestUser.waitFor(() -> rows(flow, R.id.daily_transac_flow_pull_refresh_list) != null
				&& rows(flow, R.id.daily_transac_flow_pull_refresh_list).getCount() == 20);
		ListAdapter rows = rows(flow, R.id.daily_transac_flow_pull_refresh_list);
		// newest first: the cash-out, then the purchases
		String[] cashOut = shown(rows, 0, list.getRefreshableView());
		assertEquals("-500.00元", cashOut[0]);
		assertTrue(cashOut[1], cashOut[1].compareTo(before) >= 0 && cashOut[1].compareTo(after) <= 0);
		String[] lastBuy = shown(rows, 1, list.getRefreshableView());
		assertEquals("+120.00元", lastBuy[0]);
		assertTrue(lastBuy[1], lastBuy[1].compareTo(before) >= 0 && lastBuy[1].compareTo(after) <= 0);

		// Pulling up loads the rest: the count reaches 22, and position 21 is the first purchase,
		// 100.
		pullUp(list);
		CenterTestUser.waitFor(() -> rows(flow, R.id.daily_transac_flow_pull_refresh_list).getCount() == 22
				&& !list.isRefreshing());
		assertEquals("+100.00元", shown(rows(flow, R.id.daily_transac_flow_pull_refresh_list), 21,
				list.getRefreshableView())[0]);
		// A second pull up has nothing more to load. The screen answers with that toast, and the
		// count stays at 22.
		pullUp(list);
		CenterTestUser.waitFor(() -> "已全部显示".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(22, rows(flow, R.id.daily_transac_flow_pull_refresh_list).getCount());
	}
}
