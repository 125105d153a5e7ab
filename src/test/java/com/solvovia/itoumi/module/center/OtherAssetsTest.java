/*
 * Checks the message center fed by push broadcasts, and the domestic and overseas asset screens.
 * The message tests broadcast push intents to the application, then send a clicked push and build
 * the message-center screen from the intent that click started. The asset tests seed holdings or
 * account fields, then wait for the screen's total.
 */
package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.module.center.ui.activity.AssetMessageCenterActivity;
import com.solvovia.itoumi.module.center.ui.activity.AssetOverseasProductActivity;
import com.solvovia.itoumi.module.center.ui.activity.AssetP2pProductActivity;
import com.xiaomi.mipush.sdk.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import server.AssetRoutes;

/** The message center (messages a push kept in the message cache), the domestic (p2p) and the overseas asset screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class OtherAssetsTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Broadcast intent limited to the app's own package, carrying the push type and the JSON body
	 * under j's extra keys.
	 */
	private static Intent push(String type, String content) {
		return new Intent(j.ACTION).setPackage("com.solvovia.itoumi").putExtra(j.EXTRA_TYPE, type)
				.putExtra(j.EXTRA_CONTENT, content);
	}

	@Test
	public void theMessageCenterOpenedByAPushListsTheMessagesKeptForTheUser() {
		CenterTestUser.logIn();
		Application app = ApplicationMy.getInstance2();
		// Two arrived pushes, each with a msg_center body. Position 1 of the list must then hold
		// the second title sent.
		for (String title : new String[] {"收益到账", "订单已确认"}) {
			app.sendBroadcast(push(j.TYPE_ARRIVED, "{\"msg_center\":{\"assetMessageTag\":\"2\","
					+ "\"assetMessageTitle\":\"" + title + "\",\"assetMessageContent\":\"10.00元\"}}"));
		}
		Activity screen = messageCenterOpenedByAPush(app);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
		CenterTestUser.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("订单已确认", ((AssetMessageBean) list.getAdapter().getItem(1)).getAssetMessageTitle());
	}

	@Test
	public void aKeptMessagesLinkToAnotherHostOpensWithoutTheSession() {
		CenterTestUser.logIn();
		Application app = ApplicationMy.getInstance2();
		// A single kept message whose action link points at a host other than the app's.
		app.sendBroadcast(push(j.TYPE_ARRIVED, "{\"msg_center\":{\"assetMessageTag\":\"2\",\"assetMessageTitle\":\"活动\","
				+ "\"assetMessageTagAction\":\"http://pages.other.example/a\"}}"));
		Activity screen = messageCenterOpenedByAPush(app);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
		CenterTestUser.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// Tapping the row's action starts a page whose url extra is the link exactly as sent, with
		// nothing appended.
		row.findViewById(R.id.messageListAction).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals("http://pages.other.example/a", page.getStringExtra("url"));
	}

	@Test
	public void theDomesticScreenShowsTheHoldingsTotal() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		// 10000 in cash plus 2500 in daily makes 12500. Commas are stripped, so the grouping of
		// the shown total does not matter.
		AssetRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		AssetRoutes.addDaily(user.userId, AssetRoutes.DAILY, "D1", "日日盈", "2500");
		Activity screen = Robolectric.buildActivity(AssetP2pProductActivity.class).setup().get();
		CenterTestUser.waitFor(() -> text(screen, R.id.balance).replace(",", "").equals("12500.00"));
	}

	@Test
	public void theOverseasScreenShowsTheAccountsBalance() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		// Both fields are set on the account before the screen is built. The waits need the
		// content layout shown and then a total of 3000 once commas are removed.
		user.account.abroadStatus = "2";
		user.account.abroadBalance = new BigDecimal("3000.00");
		Activity screen = Robolectric.buildActivity(AssetOverseasProductActivity.class).setup().get();
		CenterTestUser.waitFor(() -> screen.findViewById(R.id.overseas_content_layout) != null
				&& screen.findViewById(R.id.overseas_content_layout).getVisibility() == View.VISIBLE);
		CenterTestUser.waitFor(() -> text(screen, R.id.asset_overseas_total_balance).replace(",", "").equals("3000.00"));
	}

	/** Clicks an asset-message push and opens the screen it starts, as the app does. */
	private static Activity messageCenterOpenedByAPush(Application app) {
		// Waits until the click has started at least one activity, then drains every started
		// intent and keeps the last one aimed at the message center. Draining also empties the
		// queue, so a later getNextStartedActivity sees only what the test's own clicks start.
		app.sendBroadcast(push(j.TYPE_CLICKED, "{\"msg_center\":{\"assetMessageTag\":\"2\"}}"));
		CenterTestUser.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent opened = null;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (AssetMessageCenterActivity.class.getName().equals(i.getComponent().getClassName())) {
				opened = i;
			}
		}
		return Robolectric.buildActivity(AssetMessageCenterActivity.class, opened).setup().get();
	}
}
