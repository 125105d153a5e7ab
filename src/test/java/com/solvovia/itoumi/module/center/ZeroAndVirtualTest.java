/*
 * Exercises the zero holding screens and the virtual account screens. The first test buys a zero
 * product through its buy, password and finish screens. It then reaches the holding through the
 * asset fragment hosted in a plain FragmentActivity and the RMB assets screen. The other tests
 * seed records through AssetRoutes and build the screens directly. zeroList and zeroRows return
 * null or -1 until a status page and its adapter exist, and the waits rely on that.
 */
package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualGetCashActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPasswordActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.module.center.ui.fragment.CenterZeroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import server.AssetRoutes;
import server.UserRoutes;

/** Zero holdings (held and finished, the expected income of one bought) and the virtual account's balance and deals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class ZeroAndVirtualTest {

	/**
	 * Every fragment is cast to CenterZeroFragment; the first one with that status and a view
	 * supplies the list.
	 */
	private static ListView zeroList(CenterZeroActivity screen, int status) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			CenterZeroFragment page = (CenterZeroFragment) f;
			if (page.status == status && page.getView() != null) {
				return ((PullToRefreshListView) page.getView().findViewById(R.id.fragment_center_deal_list))
						.getRefreshableView();
			}
		}
		return null;
	}

	private static int zeroRows(CenterZeroActivity screen, int status) {
		ListView list = zeroList(screen, status);
		ListAdapter adapter = list == null ? null : list.getAdapter();
		return adapter == null ? -1 : adapter.getCount();
	}

	@Test
	public void aBoughtZeroHoldingShowsTheIncomeItsAmountEarnsOverItsDays() {
		Buyer.withBalance("5000").verified().signIn();
		// The buy screen is built from the intent that the identity check for Z001 started.
		BuyZeroActivity buy = Robolectric.buildActivity(BuyZeroActivity.class,
				Buyer.next(Buyer.identityCheck("Z001"), BuyZeroActivity.class)).setup().get();
		((EditText) buy.findViewById(R.id.et_amount)).setText("2000");
		((CheckBox) buy.findViewById(R.id.checkbox_agree)).setChecked(true);
		buy.findViewById(R.id.btn_buy).performClick();
		BuyZeroPasswordActivity password = CenterTestUser.next(buy, BuyZeroPasswordActivity.class);
		((EditText) password.findViewById(R.id.et_pwd)).setText("abc123");
		password.findViewById(R.id.btnNext).performClick();
		CenterTestUser.next(password, BuyZeroFinishActivity.class);

		// the zero holdings as the asset tab opens them: its RMB assets, then their zero row
		FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so rmb_layout exists before it is clicked.
		tab.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AssetManagementFragment_V3()).commitNow();
		tab.findViewById(R.id.rmb_layout).performClick();
		Activity rmb = Buyer.next(tab).get();
		View zeroRow = rmb.findViewById(R.id.raZeroLayout);
		// The test waits until the row has a click listener, since clicking before then would
		// start nothing.
		CenterTestUser.waitFor(zeroRow::hasOnClickListeners);
		zeroRow.performClick();
		CenterZeroActivity screen = CenterTestUser.next(rmb, CenterZeroActivity.class);
		CenterTestUser.waitFor(() -> zeroRows(screen, 0) == 1);
		// 2000 × 0.078 = 156 a year; × 90 / 365 = 38.4657, shown rounded to 38.47 with the
		// currency suffix.
		ListView held = zeroList(screen, 0);
		// 2000 at 7.8 % over the product's 90 days: 2000 * 0.078 * 90 / 365
		assertEquals("38.47元", ((TextView) held.getAdapter().getView(0, null, held)
				.findViewById(R.id.annual_earning_text)).getText().toString());
	}

	@Test
	public void zeroOrdersAreListedHeldAndFinished() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		// Four zero records are added, the last one with type 1. That record's status is then
		// overwritten with 20, and the screen must split the records into two held and one
		// finished.
		AssetRoutes.addZero(user.userId, "0", "Z1", "零钱投3月", "2000", "4.2", "2027-03-01");
		AssetRoutes.addZero(user.userId, "0", "Z2", "零钱投6月", "3000", "4.6", "2027-06-01");
		AssetRoutes.addZero(user.userId, "0", "Z3", "零钱投1月", "1000", "3.9", "2026-11-01");
		AssetRoutes.addZero(user.userId, "1", "P1", "零钱投Plus", "5000", "5.1", "2027-12-01");
		user.account.zero.get(3).put("status", "20");

		CenterZeroActivity screen = Robolectric.buildActivity(CenterZeroActivity.class).setup().get();
		CenterTestUser.waitFor(() -> zeroRows(screen, 0) == 2 && zeroRows(screen, 1) == 1);
	}

	@Test
	public void theVirtualAccountShowsItsBalanceAndDeals() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		// Records of 800 and 300 leave a balance of 800 − 300 = 500. Commas are stripped before
		// the contains check.
		AssetRoutes.addVirtual(user.userId, "1", "800");
		AssetRoutes.addVirtual(user.userId, "2", "300");

		CenterVirtualActivity account = Robolectric.buildActivity(CenterVirtualActivity.class).setup().get();
		CenterTestUser.waitFor(() -> ((TextView) account.findViewById(R.id.virtual_user_balance)).getText().toString()
				.replace(",", "").contains("500.00"));

		// the deal list opens from the view labelled so
		ArrayList<View> labelled = new ArrayList<>();
		// The deal list entry is found by its label text, and exactly one view may carry that
		// text.
		account.getWindow().getDecorView().findViewsWithText(labelled, "收支明细", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, labelled.size());
		labelled.get(0).performClick();
		CenterVirtualDealActivity deals = CenterTestUser.next(account, CenterVirtualDealActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) deals.findViewById(R.id.deal_listview);
		CenterTestUser.waitFor(() -> list.getRefreshableView().getAdapter() != null
				&& list.getRefreshableView().getAdapter().getCount() == 2);
		// The expense tab narrows the two deals to one and changes the title view's text.
		deals.findViewById(R.id.deal_tab_expense).performClick();
		CenterTestUser.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 1);
		assertEquals("支出明细", ((TextView) deals.findViewById(R.id.centerdeal_titletop_btn)).getText().toString());
	}

	@Test
	public void withdrawOpensTheCashOutScreenWithTheWithdrawTerms() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		// The user gets a document number before the account screen loads; with a single 800
		// record, the wait is for 800.00.
		UserRoutes.userById(user.userId).documentNo = "110101199001011234";
		AssetRoutes.addVirtual(user.userId, "1", "800");
		CenterVirtualActivity account = Robolectric.buildActivity(CenterVirtualActivity.class).setup().get();
		CenterTestUser.waitFor(() -> ((TextView) account.findViewById(R.id.virtual_user_balance)).getText().toString()
				.replace(",", "").contains("800.00"));

		// The cash-out screen must show the free-of-charge line, and its amount input must carry
		// the minimum-amount hint.
		account.findViewById(R.id.btn_withdraw).performClick();
		BuyVirtualGetCashActivity cash = CenterTestUser.next(account, BuyVirtualGetCashActivity.class);
		// the withdraw index's terms: free of charge, at least 1 a time
		assertEquals(View.VISIBLE, cash.findViewById(R.id.activity_buy_virtual_get_cash_charge_free_textview).getVisibility());
		assertEquals("单笔提现不少于1元",
				((EditText) cash.findViewById(R.id.activity_buy_virtual_recharge_amount_input)).getHint().toString());
	}
}
