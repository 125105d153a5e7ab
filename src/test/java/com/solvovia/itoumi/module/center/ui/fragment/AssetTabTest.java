/*
 * Tests the asset tab fragment hosted alone in a bare FragmentActivity, with figures seeded
 * through AssetRoutes for a logged-in CenterTestUser. Each test resets the fragment's static load
 * gates first, then shows the tab and waits for the fetched figures or the resulting navigation.
 * The unpaid-order entry is expected to open a screen chosen by the type of the single unpaid
 * order.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.center.CenterNoPayDailyPlusActivity;
import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;
import com.solvovia.itoumi.module.center.CenterTestUser;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The asset tab: the logged-in user's figures from the stand-in, and the unpaid-order entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class AssetTabTest {

	/** The tab's load gates are static: each test starts as the app does. */
	@Before
	public void freshStart() {
		AssetManagementFragment_V3.canLoad = true;
		AssetManagementFragment_V3.needLoadData = true;
		// A lastUserId left from an earlier test could make the tab treat this test's user as
		// already loaded.
		AssetManagementFragment_V3.lastUserId = null;
	}

	private FragmentActivity show() {
		// The fragment is added with commitNow, so its views exist as soon as show returns and
		// findViewById can reach them through the host.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AssetManagementFragment_V3()).commitNow();
		return host;
	}

	private static String text(FragmentActivity host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheHoldingsAndOpensTheOneUnpaidOrder() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		server.AssetRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		server.AssetRoutes.addDaily(user.userId, server.AssetRoutes.DAILY, "D1", "日日盈", "5000");
		server.AssetRoutes.addDailyProfit(user.userId, server.AssetRoutes.DAILY, "1.25", "2026-12-15");
		String order = server.AssetRoutes.addUnpaidZero(user.userId, "Z1", "零钱投", "2000", "4.2");

		FragmentActivity host = show();
		// The balance is the 10000 cash holding plus the 5000 daily holding, 15000.00. Commas are
		// stripped before comparing.
		CenterTestUser.waitFor(() -> "15000.00".equals(text(host, R.id.balance_amount).replace(",", "")));
		assertEquals("1.25", text(host, R.id.yesterday_earning_amount));
		// One unpaid zero order was added, so the count reads "1" and the unpaid panel is visible.
		assertEquals("1", text(host, R.id.no_pay_count_text));
		assertEquals(View.VISIBLE, host.findViewById(R.id.no_pay_layout).getVisibility());

		host.findViewById(R.id.ll_assets_no_pay).performClick();
		CenterTestUser.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(CenterNoPayZeroActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void theOneUnpaidDailyPlusOrderOpensItsOwnScreen() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		// The one unpaid order here is of the DAILY_PLUS type, and the same entry then opens
		// CenterNoPayDailyPlusActivity instead of the zero-order screen.
		server.AssetRoutes.addUnpaidDaily(user.userId, server.AssetRoutes.DAILY_PLUS, "D001", "天天盈", "500");

		FragmentActivity host = show();
		CenterTestUser.waitFor(() -> "1".equals(text(host, R.id.no_pay_count_text)));
		host.findViewById(R.id.ll_assets_no_pay).performClick();
		CenterTestUser.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(CenterNoPayDailyPlusActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void aSessionTheServerDoesNotKnowIsReportedAsTimedOut() {
		CenterTestUser.logIn();
		UserSession.currentUser.setToken("tok-stale");
		show();
		CenterTestUser.waitFor(() -> {
			// Every broadcast the application has sent so far is scanned for the timeout action.
			for (Intent sent : shadowOf(ApplicationMy.getInstance2()).getBroadcastIntents()) {
				if ("com.toumi.token.timeout".equals(sent.getAction())) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void loggedOutItShowsTheLogInPanelAndNoFigures() {
		// No wait follows show(), so the logged-out panel and the zeroed figures must be in place
		// as soon as the fragment is committed.
		SessionStart.settle();
		UserSession.currentUser = new com.solvovia.itoumi.bean_v2.UserBean();
		FragmentActivity host = show();
		assertEquals(View.VISIBLE, host.findViewById(R.id.rl_no_login).getVisibility());
		assertEquals("0.00", text(host, R.id.balance_amount));
		assertEquals(View.GONE, host.findViewById(R.id.cake_ui_layout).getVisibility());
	}
}
