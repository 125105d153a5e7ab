package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AssetRoutes;

/**
 * Cash holdings (CenterCashActivity, which nothing in the app opens: started with a plain intent):
 * the held and redeemed lists, a holding's detail with its cash-out records, a record's detail, and
 * the list of all its records and its status filter, and a partly done cash-out that cannot be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class CashHoldingsTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The detail of the held holding's newest cash-out record. */
	private static CenterCashRecordDetailsActivity firstRecord() {
		CenterCashDetailActivity detail = CenterTestUser.heldCashDetail();
		detail.findViewById(R.id.layout_first_record).performClick();
		return CenterTestUser.next(detail, CenterCashRecordDetailsActivity.class);
	}

	@Test
	public void listsHeldAndRedeemedHoldingsAndShowsAHoldingWithItsRecords() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		String held = AssetRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		AssetRoutes.addCash(user.userId, "C2", "现金宝2号", "3000", "4.00", "2026-11-30");
		user.account.cash.get(1).put("status", "20");
		AssetRoutes.addCashRecord(user.userId, held, "2000", "0", "1");

		CenterCashActivity screen = Robolectric.buildActivity(CenterCashActivity.class).setup().get();
		ListView heldList = CenterTestUser.cashList(screen, 0);
		assertEquals(1, heldList.getAdapter().getCount());
		assertEquals("现金宝1号", ((TextView) heldList.getChildAt(0).findViewById(R.id.product_name)).getText().toString());
		screen.findViewById(R.id.tv_second).performClick();
		ListView redeemed = CenterTestUser.cashList(screen, 1);
		assertEquals(1, redeemed.getAdapter().getCount());
		assertEquals("现金宝2号", ((TextView) redeemed.getChildAt(0).findViewById(R.id.product_name)).getText().toString());

		CenterCashDetailActivity detail = CenterTestUser.heldCashDetail();
		assertEquals("现金宝1号", text(detail, R.id.tv_product_name));
		assertEquals("8,000.00元", text(detail, R.id.tv_invest_amount));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_records_section).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_first_record).getVisibility());

		detail.findViewById(R.id.layout_first_record).performClick();
		CenterCashRecordDetailsActivity record = CenterTestUser.next(detail, CenterCashRecordDetailsActivity.class);
		assertEquals("变现交易中", text(record, R.id.proStatuslable));
		assertEquals("2000.00", text(record, R.id.txmoney));
	}

	@Test
	public void theRecordsListShowsTheRecordsOrSaysThereAreNone() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		String held = AssetRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		AssetRoutes.addCashRecord(user.userId, held, "2000", "0", "1");
		CenterCashDetailActivity detail = CenterTestUser.heldCashDetail();

		CenterCashRecordActivity records = CenterTestUser.allRecords(detail);
		assertEquals(1, ((ListView) records.findViewById(R.id.lv_cash_record)).getAdapter().getCount());
		assertEquals(View.GONE, records.findViewById(R.id.tv_empty).getVisibility());
		// A record's detail opened from the list and left: back on the same list, the record shows once.
		((ListView) records.findViewById(R.id.lv_cash_record)).performItemClick(null, 0, 0);
		CenterTestUser.next(records, CenterCashRecordDetailsActivity.class);
		CenterTestUser.backTo(records);
		CenterTestUser.waitFor(() -> !records.refreshLayout.isRefreshing());
		assertEquals(1, ((ListView) records.findViewById(R.id.lv_cash_record)).getAdapter().getCount());

		// The record cancelled meanwhile, the detail's link opens a list with none.
		CenterCashRecordDetailsActivity record = firstRecord();
		record.findViewById(R.id.button).performClick();
		CenterCashRecordDetailsCancelActivity cancel = CenterTestUser.next(record, CenterCashRecordDetailsCancelActivity.class);
		cancel.findViewById(R.id.j_hqtbsf_goRecord).performClick();
		CenterTestUser.waitFor(cancel::isFinishing);
		CenterCashRecordActivity none = CenterTestUser.allRecords(detail);
		assertEquals(0, ((ListView) none.findViewById(R.id.lv_cash_record)).getAdapter().getCount());
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());
	}

	/** The records list's filter (its group 变现记录) opened and a status picked: 0 全部, 1 变现交易中, 2 变现成功, 3 变现失败. */
	private static void pick(CenterCashRecordActivity records, int status) {
		ExpandableListView filter = records.findViewById(R.id.el_detail_list_status);
		filter.performItemClick(null, 0, 0);
		filter.performItemClick(null, 1 + status, 0);
		CenterTestUser.waitFor(() -> !records.refreshLayout.isRefreshing());
	}

	/** The amounts of the rows the records list shows. */
	private static List<String> rows(CenterCashRecordActivity records) {
		ListView list = records.findViewById(R.id.lv_cash_record);
		List<String> amounts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			amounts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cash_apply_amount)).getText().toString());
		}
		return amounts;
	}

	@Test
	public void aPickedStatusShowsItsRecordsOnceEachAndHoldsOnComingBack() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		String held = AssetRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		AssetRoutes.addCashRecord(user.userId, held, "1000", "0", "1");
		AssetRoutes.addCashRecord(user.userId, held, "2000", "1", "2");
		AssetRoutes.addCashRecord(user.userId, held, "3000", "2", "2");
		CenterCashRecordActivity records = CenterTestUser.allRecords(CenterTestUser.heldCashDetail());
		List<String> all = Arrays.asList("3,000.00", "2,000.00", "1,000.00");
		assertEquals(all, rows(records));
		ListView list = records.findViewById(R.id.lv_cash_record);
		List<String> states = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			states.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cash_state)).getText().toString());
		}
		assertEquals(Arrays.asList("变现失败", "变现成功", "变现交易中"), states);

		// Trading, done, failed: each shows its own record once; the header stays the whole holding's.
		for (int status = 1; status <= 3; status++) {
			pick(records, status);
			assertEquals(Arrays.asList(all.get(3 - status)), rows(records));
		}
		assertEquals("2,000.00", text(records, R.id.tv_record_cashed_amount));
		// The pick holds on coming back from a record; 全部 shows them all again.
		((ListView) records.findViewById(R.id.lv_cash_record)).performItemClick(null, 0, 0);
		CenterTestUser.next(records, CenterCashRecordDetailsActivity.class);
		CenterTestUser.backTo(records);
		CenterTestUser.waitFor(() -> !records.refreshLayout.isRefreshing());
		assertEquals(Arrays.asList(all.get(0)), rows(records));
		pick(records, 0);
		assertEquals(all, rows(records));
	}

	@Test
	public void aPartlyDoneCashOutCannotBeCancelled() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		String held = AssetRoutes.addCash(user.userId, "C1", "现金宝1号", "10000", "5.00", "2027-06-30");
		String record = AssetRoutes.addCashRecord(user.userId, held, "2000", "0", "1");

		// The cancel screen, opened while the record could still be cancelled...
		CenterCashRecordDetailsActivity details = firstRecord();
		details.findViewById(R.id.button).performClick();
		CenterCashRecordDetailsCancelActivity cancel = CenterTestUser.next(details, CenterCashRecordDetailsCancelActivity.class);
		// ... is refused once the market has dealt part of it.
		user.account.cashRecords.get(0).put("buttonStatus", "3");
		cancel.findViewById(R.id.j_hqtbsf_goRecord).performClick();
		CenterTestUser.waitFor(() -> cancel.canRequest);
		assertFalse(cancel.isFinishing());
		assertEquals("该笔变现已部分成交，不可取消", ShadowToast.getTextOfLatestToast());
		assertEquals(record, user.account.cashRecords.get(0).optString("id"));
		assertEquals("8000.00", user.account.cash.get(0).optString("investAmount"));

		// Its detail now shows it and offers no cancel.
		CenterCashRecordDetailsActivity again = firstRecord();
		assertEquals("已部分成交,不可取消", text(again, R.id.button));
		again.findViewById(R.id.button).performClick();
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
