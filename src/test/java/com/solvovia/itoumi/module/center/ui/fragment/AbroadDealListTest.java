/*
 * Tests the overseas deal list against the in-process server: each test logs a fresh user in,
 * writes deals into that user's AssetRoutes account, then reads them back. The first test reaches
 * the list the way a user does, from the asset tab through the overseas screen's title item. The
 * other two drive AbroadDealController directly and watch the codes it posts to its handler. Deals
 * are added before anything loads because the screen and controller read the account only when
 * they fetch.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.taldelio.view.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.center.CenterTestUser;
import com.solvovia.itoumi.module.center.ui.activity.AssetOverseasProductActivity;
import com.solvovia.itoumi.module.center.ui.activity.AssetOverseasProductDoneInfoActivity_V3;
import com.solvovia.itoumi.tools.UserSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import server.UserRoutes;
import server.AssetRoutes;

/** The overseas deal list, opened from the overseas screen's title item: the logged-in user's deals from the stand-in, six a page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class AbroadDealListTest {

	/**
	 * Every msg.what the controller's handler receives, in arrival order. Tests wait for a code to
	 * appear here, so a code already in the list satisfies the next wait at once.
	 */
	private final List<Integer> messages = new ArrayList<>();
	private AssetRoutes.Account account;

	@Before
	public void logIn() throws Exception {
		// The last four digits come from nanoTime, so each test most likely registers its own
		// mobile. For example, a nanoTime ending in 0042 gives "13700000042".
		UserRoutes.User user = SignedIn.logIn(UserRoutes.addUser("1370000" + String.format("%04d", System.nanoTime() % 10000), "abc123"));
		// The account record the tests fill with deals and balances before the screen or
		// controller asks the server for them.
		account = AssetRoutes.account(user.userId);
	}

	private AbroadDealController controller() {
		// Only msg.what is kept. The loaded rows are read back through the controller's getters
		// instead of the message.
		return new AbroadDealController(ApplicationMy.getInstance2(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		});
	}

	/** An investment (type 120700) of 12000 + i yuan on December i + 1, the balance after it 210000 + i. */
	private void deal(int i) throws Exception {
		// Worked example for i = 1: tranWhen "20261202120000", tranAmount "12001", accountBalance
		// "210001". The list later shows these as "12,001.00" and "210,001.00".
		account.abroadDeals.add(new JSONObject().put("finTranTypeId", "120700").put("tranWhen", String.format("202612%02d120000", i + 1))
				.put("tranAmount", String.valueOf(12000 + i)).put("accountBalance", String.valueOf(210000 + i)));
	}

	/** The text of the row's view, which must be shown on screen. */
	private static String text(View row, int id) {
		assertTrue(row.findViewById(id).isShown());
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theOverseasScreensTitleItemOpensTheDealListWithTheDeals() throws Exception {
		// Both values are set before the asset tab opens. The tab's overseas panel is then
		// expected to show 3000.00, and the title item is asserted visible.
		account.abroadStatus = "2";
		account.abroadBalance = new BigDecimal("3000.00");
		for (int i = 0; i < 3; i++) {
			deal(i);
		}
		// the asset tab of the main screen, as the launcher opens it: its overseas panel opens the overseas screen
		MainActivity main = Buyer.assetTab(Buyer.mainScreen().get());
		// Commas are stripped so the check passes whether or not the balance is shown with
		// thousands grouping.
		CenterTestUser.waitFor(() -> main.findViewById(R.id.abroad_balance_text) != null
				&& ((TextView) main.findViewById(R.id.abroad_balance_text)).getText().toString().replace(",", "").equals("3000.00"));
		main.findViewById(R.id.abroad_assets_layout).performClick();
		Activity overseas = CenterTestUser.next(main, AssetOverseasProductActivity.class);
		View item = ((TitleBar) overseas.findViewById(R.id.titlebar)).getItemView(TitleBar.ID_ASSET_INFO);
		assertEquals(View.VISIBLE, item.getVisibility());
		item.performClick();
		// The wait only peeks, so the intent stays queued for getNextStartedActivity, which
		// removes it.
		StandIn.waitFor(() -> shadowOf(overseas).peekNextStartedActivity() != null);
		Intent opened = shadowOf(overseas).getNextStartedActivity();
		assertEquals(AssetOverseasProductDoneInfoActivity_V3.class.getName(), opened.getComponent().getClassName());

		// Robolectric records the started intent but does not launch it, so the deal screen is
		// built from that intent here.
		Activity deals = Robolectric.buildActivity(AssetOverseasProductDoneInfoActivity_V3.class, opened).setup().get();
		TitleBar bar = (TitleBar) deals.findViewById(R.id.titlebar);
		assertEquals("明细报表", ((TextView) bar.findViewById(R.id.tv_right_title)).getText().toString());
		// The adapter and child rows live on the inner ListView that PullToRefreshListView wraps.
		ListView list = ((PullToRefreshListView) deals.findViewById(R.id.listView)).getRefreshableView();
		StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// the amounts as the server sends them ("12,000.00"), the type and time as sent, no sign
		View row = list.getChildAt(1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		// The row's views hold, in this order, the type in name, the balance in value, the time in
		// rate and the amount in date_time.
		assertEquals("120700", text(row, R.id.name));
		assertEquals("210,001.00", text(row, R.id.value));
		assertEquals("20261202120000", text(row, R.id.rate));
		assertEquals("12,001.00", text(row, R.id.date_time));
	}

	@Test
	public void dealsArePagedSixAtATimeUntilThereAreNoMore() throws Exception {
		for (int i = 0; i < 8; i++) {
			deal(i);
		}
		AbroadDealController list = controller();
		// There are 8 deals and pages of six, so the first load yields six rows, starting with
		// deal(0)'s "12,000.00", and more remain.
		list.load();
		StandIn.waitFor(() -> messages.contains(1004));
		assertEquals(6, list.getmListData().size());
		assertEquals("12,000.00", list.getmListData().get(0).getTranAmount());
		assertTrue(list.hasMore());

		// The second page holds the remaining two rows, giving 8 in all, with deal(7)'s
		// "12,007.00" last.
		list.loadMore();
		StandIn.waitFor(() -> messages.contains(1006));
		assertEquals(8, list.getmListData().size());
		assertEquals("12,007.00", list.getmListData().get(7).getTranAmount());

		// Code 1006 is already recorded from the previous loadMore, so the list is cleared or the
		// next wait would return before the third page arrives.
		messages.clear();
		list.loadMore();
		StandIn.waitFor(() -> messages.contains(1006));
		assertEquals(8, list.getmListData().size());
		// The third page comes back empty, so the size stays 8 and hasMore turns false.
		assertFalse(list.hasMore());
	}

	@Test
	public void aSessionTheServerDoesNotKnowListsNothing() throws Exception {
		deal(1);
		// This token belongs to no user on the server, while the user id is still set.
		UserSession.currentUser.setToken("tok-unknown");
		AbroadDealController list = controller();
		list.load();
		// Either code ends the wait, since the test only checks that nothing was listed.
		StandIn.waitFor(() -> messages.contains(1004) || messages.contains(1005));
		assertTrue(list.isDataEmpty());
		assertFalse(list.hasMore());
	}
}
