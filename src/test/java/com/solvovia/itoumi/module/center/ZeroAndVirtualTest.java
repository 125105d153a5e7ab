package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.center.ui.fragment.CenterZeroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PartHRoutes;

/** Zero holdings (held and finished) and the virtual account's balance and deals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class ZeroAndVirtualTest {

	private static int zeroRows(CenterZeroActivity screen, int status) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			CenterZeroFragment page = (CenterZeroFragment) f;
			if (page.status == status && page.getView() != null) {
				ListAdapter adapter = ((PullToRefreshListView) page.getView()
						.findViewById(R.id.fragment_center_deal_list)).getRefreshableView().getAdapter();
				return adapter == null ? -1 : adapter.getCount();
			}
		}
		return -1;
	}

	@Test
	public void zeroOrdersAreListedHeldAndFinished() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		PartHRoutes.addZero(user.userId, "0", "Z1", "零钱投3月", "2000", "4.2", "2027-03-01");
		PartHRoutes.addZero(user.userId, "0", "Z2", "零钱投6月", "3000", "4.6", "2027-06-01");
		PartHRoutes.addZero(user.userId, "0", "Z3", "零钱投1月", "1000", "3.9", "2026-11-01");
		PartHRoutes.addZero(user.userId, "1", "P1", "零钱投Plus", "5000", "5.1", "2027-12-01");
		user.account.zero.get(3).put("status", "20");

		CenterZeroActivity screen = Robolectric.buildActivity(CenterZeroActivity.class).setup().get();
		CenterTestUser.waitFor(() -> zeroRows(screen, 0) == 2 && zeroRows(screen, 1) == 1);
	}

	@Test
	public void theVirtualAccountShowsItsBalanceAndDeals() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		PartHRoutes.addVirtual(user.userId, "1", "800");
		PartHRoutes.addVirtual(user.userId, "2", "300");

		CenterVirtualActivity account = Robolectric.buildActivity(CenterVirtualActivity.class).setup().get();
		CenterTestUser.waitFor(() -> ((TextView) account.findViewById(R.id.virtual_user_balance)).getText().toString()
				.replace(",", "").contains("500.00"));

		CenterVirtualDealActivity deals = Robolectric.buildActivity(CenterVirtualDealActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) deals.findViewById(R.id.deal_listview);
		CenterTestUser.waitFor(() -> list.getRefreshableView().getAdapter() != null
				&& list.getRefreshableView().getAdapter().getCount() == 2);
		deals.findViewById(R.id.deal_tab_expense).performClick();
		CenterTestUser.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 1);
		assertEquals("支出明细", ((TextView) deals.findViewById(R.id.centerdeal_titletop_btn)).getText().toString());
	}
}
