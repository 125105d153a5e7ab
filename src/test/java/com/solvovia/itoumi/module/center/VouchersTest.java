/*
 * Seeds vouchers of three statuses and checks that each status page of the voucher screen lists
 * its share, and that the unused page shows the sum of its vouchers.
 */
package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.center.ui.fragment.CenterVoucherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AssetRoutes;

/** Vouchers: the unused, used and expired tabs each list theirs, and the unused total shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class VouchersTest {

	/**
	 * Row count of the page with that status. It returns -1 while no such page has a view or its
	 * list has no adapter, so the wait keeps polling. Every fragment is cast to
	 * CenterVoucherFragment.
	 */
	private static int rows(CenterVoucherActivity screen, int status) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			CenterVoucherFragment page = (CenterVoucherFragment) f;
			if (page.status == status && page.getView() != null) {
				ListAdapter adapter = ((PullToRefreshListView) page.getView()
						.findViewById(R.id.fragment_center_deal_list)).getRefreshableView().getAdapter();
				return adapter == null ? -1 : adapter.getCount();
			}
		}
		return -1;
	}

	@Test
	public void eachTabListsItsVouchers() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		// The two status 1 vouchers, 50 and 20, fill page 0, so the total read from the first
		// fragment is 50 + 20 = 70. The status 2 and 5 vouchers put one row on each of pages 1 and
		// 2.
		AssetRoutes.addVoucher(user.userId, "50", "1");
		AssetRoutes.addVoucher(user.userId, "20", "1");
		AssetRoutes.addVoucher(user.userId, "10", "2");
		AssetRoutes.addVoucher(user.userId, "30", "5");

		CenterVoucherActivity screen = Robolectric.buildActivity(CenterVoucherActivity.class).setup().get();
		CenterTestUser.waitFor(() -> rows(screen, 0) == 2 && rows(screen, 1) == 1 && rows(screen, 2) == 1);
		TextView total = (TextView) screen.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.voucherCount);
		assertEquals("未使用代金券共70元", total.getText().toString());
	}
}
