package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PartHRoutes;

/** The daily product: balance and profits, then the profit history and the transaction flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class DailyHoldingTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListAdapter rows(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView().getAdapter();
	}

	@Test
	public void showsTheBalanceAndOpensProfitsAndFlow() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		PartHRoutes.addDaily(user.userId, PartHRoutes.DAILY, "D1", "日日盈", "5000");
		PartHRoutes.addDaily(user.userId, PartHRoutes.DAILY, "D1", "日日盈", "1000");
		PartHRoutes.addDailyProfit(user.userId, PartHRoutes.DAILY, "0.66", "2026-12-14");
		PartHRoutes.addDailyProfit(user.userId, PartHRoutes.DAILY, "0.74", "2026-12-15");

		CenterDailyActivity daily = Robolectric.buildActivity(CenterDailyActivity.class).setup().get();
		CenterTestUser.waitFor(() -> "6,000.00".equals(text(daily, R.id.holdAmountView)));
		assertEquals("1.40", text(daily, R.id.totalProfitView));
		assertEquals("4.50%", text(daily, R.id.yearRateView));

		daily.findViewById(R.id.totalProfitLayout).performClick();
		Intent profits = shadowOf(daily).getNextStartedActivity();
		CenterDailyProfitAmountActivity profitScreen = Robolectric.buildActivity(
				CenterDailyProfitAmountActivity.class, profits).setup().get();
		CenterTestUser.waitFor(() -> rows(profitScreen, R.id.amount_pull_refresh_list) != null);
		// the two days, a total row and a section row
		assertEquals(4, rows(profitScreen, R.id.amount_pull_refresh_list).getCount());

		daily.findViewById(R.id.holdAmountLayout).performClick();
		Intent flow = shadowOf(daily).getNextStartedActivity();
		CenterDailyTransacFlowActivity flowScreen = Robolectric.buildActivity(
				CenterDailyTransacFlowActivity.class, flow).setup().get();
		CenterTestUser.waitFor(() -> rows(flowScreen, R.id.daily_transac_flow_pull_refresh_list) != null
				&& rows(flowScreen, R.id.daily_transac_flow_pull_refresh_list).getCount() == 2);
	}
}
