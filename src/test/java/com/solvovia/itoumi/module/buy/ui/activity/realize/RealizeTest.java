/*
 * Tests cashing out a cash-product holding before its term ends, starting from the holding's
 * detail screen. Each test adds a 10000 holding of product C001 that ends 30 days from today.
 * compute opens the computation screen from the detail screen, and computeFromRecords opens it
 * from a row in the records list. confirm and submit then carry an amount and a password to
 * whichever screen the test expects. The tests check the figures and the cap, the record that is
 * filed and its cancellation, a repeated tap, realizing a failed record again, the refusals, and a
 * holding with nothing left.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.center.CenterCashDetailActivity;
import com.solvovia.itoumi.module.center.CenterCashRecordActivity;
import com.solvovia.itoumi.module.center.CenterCashRecordDetailsActivity;
import com.solvovia.itoumi.module.center.CenterCashRecordDetailsCancelActivity;
import com.solvovia.itoumi.module.center.CenterTestUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.LocalDate;

import server.ProductRoutes;
import server.AssetRoutes;

/**
 * Cashing out a held cash product before its term, from the holding's detail: the computation on
 * the holding's figures, the password, the stand-in's answer, and cancelling the record it files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class RealizeTest {

	/**
	 * The remaining 30 days feed the cap the computation screen derives. The date is in ISO form,
	 * e.g. "2030-01-31", as the end-date field shows it.
	 */
	private static final String TERM_END = LocalDate.now().plusDays(30).toString();

	private Buyer buyer;

	@Before
	public void signIn() {
		buyer = Buyer.withBalance("0").signIn();
	}

	/** A holding of the stand-in's cash product C001 (9.5 %), 10000 yuan, ending in 30 days. */
	private void holding() throws Exception {
		// Code, name and rate come from the product table, so the screen's title and rate match
		// it. toPlainString keeps the rate out of exponent notation.
		ProductRoutes.Product p = ProductRoutes.PRODUCTS.get("C001");
		AssetRoutes.addCash(buyer.user.userId, p.code, p.name, "10000", p.rate.toPlainString(), TERM_END);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The holding's 变现 button: the computation screen it opens. */
	private static BuyRealizeComputeActivity compute() {
		// CenterTestUser.heldCashDetail opens the detail screen of the held product, which the
		// button is taken from.
		CenterCashDetailActivity detail = CenterTestUser.heldCashDetail();
		detail.findViewById(R.id.btn_realize).performClick();
		return CenterTestUser.next(detail, BuyRealizeComputeActivity.class);
	}

	/** A row of the records list (全部记录 on the holding's detail), and that record's 再次变现: the computation screen it opens. */
	private static BuyRealizeComputeActivity computeFromRecords(CenterCashRecordActivity records, int row) {
		((ListView) records.findViewById(R.id.lv_cash_record)).performItemClick(null, row, 0);
		// Only a row whose detail offers 再次变现 reaches the computation screen; the assert stops the
		// test otherwise.
		CenterCashRecordDetailsActivity record = CenterTestUser.next(records, CenterCashRecordDetailsActivity.class);
		assertEquals("再次变现", text(record, R.id.button));
		record.findViewById(R.id.button).performClick();
		return CenterTestUser.next(record, BuyRealizeComputeActivity.class);
	}

	/** The amount typed and confirmed: the password screen it opens. */
	private static BuyRealizePasswordActivity confirm(BuyRealizeComputeActivity screen, String amount) {
		((EditText) screen.findViewById(R.id.view_buy_realize_compute_input_txt)).setText(amount);
		screen.findViewById(R.id.button_base_module_confirm).performClick();
		return CenterTestUser.next(screen, BuyRealizePasswordActivity.class);
	}

	private static <T extends Activity> T submit(BuyRealizePasswordActivity screen, String password, Class<T> next) {
		((EditText) screen.findViewById(R.id.view_buy_realize_password_password_txt)).setText(password);
		screen.findViewById(R.id.common_button_txt).performClick();
		// The screen class passed in decides the expected outcome: the finish screen or the error
		// screen.
		return CenterTestUser.next(screen, next);
	}

	@Test
	public void theComputationShowsTheHoldingsFiguresFeeAndWhatArrivesAndCapsTheAmount() throws Exception {
		holding();
		BuyRealizeComputeActivity screen = compute();
		assertEquals("10000.00", text(screen, R.id.view_buy_realize_compute_holding_amount_txt));
		assertEquals("9.50%", text(screen, R.id.view_buy_realize_compute_holding_rate_txt));
		assertEquals(TERM_END, text(screen, R.id.view_buy_realize_compute_end_date_txt));
		// principal and a year's interest, discounted over the 30 days left
		assertEquals(10950 / (1 + 0.095 * 30 / 365), screen.maxAmount, 0.01);

		// The cap checked above works out to 10950 / (1 + 0.095 × 30 / 365), about 10865.16.
		EditText input = screen.findViewById(R.id.view_buy_realize_compute_input_txt);
		input.setText("5000");
		// For 5000 the fee shown is 10.00, so 5000 − 10.00 = 4990.00 arrives.
		assertEquals("手续费" + "10.00元", text(screen, R.id.view_buy_realize_compute_fee_txt));
		assertEquals("4990.00元", text(screen, R.id.view_buy_realize_compute_receive_amount_txt));
		input.setText("99999");
		// Typing 99999 cuts the field to the cap, written as String.valueOf of the unrounded
		// double.
		assertEquals(String.valueOf(screen.maxAmount), input.getText().toString());

		input.setText("");
		screen.findViewById(R.id.button_base_module_confirm).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHoldingIsCashedOutWithThePasswordAndTheRecordCancelled() throws Exception {
		holding();
		BuyRealizePasswordActivity password = confirm(compute(), "4000");
		assertEquals("车贷宝一号", text(password, R.id.view_buy_realize_password_title_text_txt));
		submit(password, "abc123", BuyRealizeGetCashFinishActivity.class);

		CenterCashDetailActivity detail = CenterTestUser.heldCashDetail();
		// 10000 − 4000 leaves 6000 invested and 4000 cashed, shown with separators.
		assertEquals("6,000.00元", text(detail, R.id.tv_invest_amount));
		assertEquals("4,000.00元", text(detail, R.id.tv_cashed_amount));
		detail.findViewById(R.id.layout_first_record).performClick();
		CenterCashRecordDetailsActivity record = CenterTestUser.next(detail, CenterCashRecordDetailsActivity.class);
		assertEquals("变现交易中", text(record, R.id.proStatuslable));
		assertEquals("4000.00", text(record, R.id.txmoney));
		assertEquals("取消变现", text(record, R.id.button));

		// Cancelling removes the filed record and returns the 4000, so investAmount goes back to
		// 10000.00.
		record.findViewById(R.id.button).performClick();
		CenterCashRecordDetailsCancelActivity cancel = CenterTestUser.next(record, CenterCashRecordDetailsCancelActivity.class);
		cancel.findViewById(R.id.j_hqtbsf_goRecord).performClick();
		// The toast and account checks run only after the cancel screen has finished.
		StandIn.waitFor(cancel::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertTrue(buyer.account.cashRecords.isEmpty());
		assertEquals("10000.00", buyer.account.cash.get(0).optString("investAmount"));
	}

	@Test
	public void aSecondTapWhileTheCashOutIsOnItsWayFilesNoSecondOrder() throws Exception {
		holding();
		BuyRealizePasswordActivity password = confirm(compute(), "2000");
		((EditText) password.findViewById(R.id.view_buy_realize_password_password_txt)).setText("abc123");
		View button = password.findViewById(R.id.common_button_txt);
		ShadowView.clickOn(button);
		// the second tap, before the answer, reaches the button only if it is still enabled
		if (button.isEnabled()) {
			ShadowView.clickOn(button);
		}
		CenterTestUser.next(password, BuyRealizeGetCashFinishActivity.class);
		// time for a second order, had one been sent, to reach the stand-in
		Thread.sleep(1000);
		// Exactly one record means the second tap filed nothing.
		assertEquals(1, buyer.account.cashRecords.size());
	}

	@Test
	public void aFailedCashOutIsRealizedAgainFromTheRecordsListOnTheHoldingsFigures() throws Exception {
		holding();
		// The record of 2000 is filed against the holding's investNo, and the computation screen
		// then shows 8000 held.
		AssetRoutes.addCashRecord(buyer.user.userId, buyer.account.cash.get(0).optString("investNo"), "2000", "2", "2");
		BuyRealizeComputeActivity fromDetail = compute();
		CenterCashRecordActivity records = CenterTestUser.allRecords(CenterTestUser.heldCashDetail());
		BuyRealizeComputeActivity fromRecords = computeFromRecords(records, 0);
		assertEquals("8000.00", text(fromRecords, R.id.view_buy_realize_compute_holding_amount_txt));
		for (int id : new int[] {R.id.view_buy_realize_compute_holding_amount_txt, R.id.view_buy_realize_compute_holding_rate_txt,
				R.id.view_buy_realize_compute_end_date_txt, R.id.view_buy_realize_compute_fee_desc_txt}) {
			// Both entry points must show the same figures for the same holding.
			assertEquals(text(fromDetail, id), text(fromRecords, id));
		}
		assertEquals(fromDetail.maxAmount, fromRecords.maxAmount, 0);

		submit(confirm(fromRecords, "3000"), "abc123", BuyRealizeGetCashFinishActivity.class);
		// 8000 − 3000 leaves 5000.00.
		assertEquals("5000.00", buyer.account.cash.get(0).optString("investAmount"));

		// Back on the same list: the new record shows once, and the failed one realized again computes
		// on what is held now.
		CenterTestUser.backTo(records);
		// The list reloads on return, and the wait holds until it shows the new remainder.
		StandIn.waitFor(() -> "5,000.00".equals(text(records, R.id.tv_due_remain)));
		// Two rows: the failed record and the new one, with no duplicate.
		assertEquals(2, ((ListView) records.findViewById(R.id.lv_cash_record)).getAdapter().getCount());
		// Realizing the failed record again now computes on 5000, not on the 8000 it showed
		// before.
		assertEquals("5000.00", text(computeFromRecords(records, 1), R.id.view_buy_realize_compute_holding_amount_txt));
	}

	@Test
	public void refusalsShowWhyAndTheErrorScreen() throws Exception {
		holding();
		submit(confirm(compute(), "5000"), "wrong1", BuyRealizeGetCashErrorFinishActivity.class);
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());

		// within what the computation allows (principal and interest), beyond what is held
		submit(confirm(compute(), "10500"), "abc123", BuyRealizeGetCashErrorFinishActivity.class);
		// 10500 is within the screen's cap of about 10865.16 but above the 10000 held, so the
		// refusal comes from the server's reply.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("变现金额不能超过"));

		// the holding redeemed while the computation was open
		BuyRealizePasswordActivity password = confirm(compute(), "5000");
		// The status is changed after the password screen is open, so only the check at submit
		// sees it.
		buyer.account.cash.get(0).put("status", "20");
		submit(password, "abc123", BuyRealizeGetCashErrorFinishActivity.class);
		assertEquals("您没有可变现的资产", ShadowToast.getTextOfLatestToast());
		// No record was filed by any of the refusals, and the holding is untouched.
		assertTrue(buyer.account.cashRecords.isEmpty());
		assertEquals("10000.00", buyer.account.cash.get(0).optString("investAmount"));
	}

	@Test
	public void aHoldingWithNothingLeftOpensNoComputation() throws Exception {
		holding();
		buyer.account.cash.get(0).put("investAmount", "0.00");
		CenterCashDetailActivity detail = CenterTestUser.heldCashDetail();
		// With nothing invested the button is not focusable, and a click starts no computation.
		assertFalse(detail.findViewById(R.id.btn_realize).isFocusable());
		detail.findViewById(R.id.btn_realize).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
