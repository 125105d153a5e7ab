package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PartHRoutes;

/** Cash holdings: the held list, a holding's detail, and cancelling a cash-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class CashHoldingsTest {

	@Test
	public void listsTheHeldInvestmentsAndShowsOnesDetail() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		String held = PartHRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		PartHRoutes.addCash(user.userId, "C2", "现金宝2号", "3000", "4.00", "2026-11-30");
		user.account.cash.get(1).put("status", "20");

		CenterCashActivity list = Robolectric.buildActivity(CenterCashActivity.class).setup().get();
		CenterTestUser.waitFor(() -> {
			ListView rows = (ListView) list.findViewById(R.id.fragment_center_cash_deal_list);
			return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
		});

		Intent intent = new Intent(ApplicationMy.getInstance2(), CenterCashDetailActivity.class).putExtra("investNo", held);
		CenterCashDetailActivity detail = Robolectric.buildActivity(CenterCashDetailActivity.class, intent).setup().get();
		CenterTestUser.waitFor(() -> "现金宝1号".equals(((TextView) detail.findViewById(R.id.tv_product_name)).getText().toString()));
		assertEquals("10,000.00元", ((TextView) detail.findViewById(R.id.tv_invest_amount)).getText().toString());
	}

	private CenterCashRecordDetailsCancelActivity cancelScreen(String recordId) {
		CenterCashBean bean = new CenterCashBean();
		CenterCashRecordBean record = new CenterCashRecordBean();
		record.setId(recordId);
		bean.getCashRecordsList().add(record);
		Intent intent = new Intent(ApplicationMy.getInstance2(), CenterCashRecordDetailsCancelActivity.class)
				.putExtra("centerCashBean", bean).putExtra("position", 0);
		ActivityController<CenterCashRecordDetailsCancelActivity> c = Robolectric.buildActivity(
				CenterCashRecordDetailsCancelActivity.class, intent).setup();
		return c.get();
	}

	@Test
	public void aTradingCashOutIsCancelledAndOnePartlyDoneIsRefused() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		String invest = PartHRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		String open = PartHRoutes.addCashRecord(user.userId, invest, "2000", "0", "1");
		String partlyDone = PartHRoutes.addCashRecord(user.userId, invest, "1000", "0", "3");

		CenterCashRecordDetailsCancelActivity screen = cancelScreen(open);
		screen.findViewById(R.id.j_hqtbsf_goRecord).performClick();
		CenterTestUser.waitFor(screen::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, user.account.cashRecords.size());

		CenterCashRecordDetailsCancelActivity refused = cancelScreen(partlyDone);
		refused.findViewById(R.id.j_hqtbsf_goRecord).performClick();
		CenterTestUser.waitFor(() -> refused.canRequest);
		assertFalse(refused.isFinishing());
		assertEquals("该笔变现已部分成交，不可取消", ShadowToast.getTextOfLatestToast());
		assertTrue(user.account.cashRecords.get(0).optString("id").equals(partlyDone));
	}
}
