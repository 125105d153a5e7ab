/*
 * Buys zero products through their buy, password and finish screens and checks what the server's
 * account holds afterwards. Each test starts from reset products and a verified user with a
 * balance of 5000. open and paidFromTheBalance reach the buy screen through Buyer.buyScreen, and
 * buy types the amount, sets the agreement and clicks buy. Other tests cover the amount field's
 * input rules, the expected-income text, vouchers within their cap, a recharge from the balance
 * row and the asset center's listing. They also cover the refusals that must stop a purchase
 * before any screen starts.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.buy.ui.activity.BuyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.center.CenterZeroActivity;
import com.solvovia.itoumi.module.center.ui.fragment.CenterZeroFragment;
import com.solvovia.itoumi.tools.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import server.ProductRoutes;
import server.AssetRoutes;

/** Buying a zero product: the amount's rules, paying from the balance with the password, or leaving it unpaid for the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyZeroTest {

	/**
	 * Holds the user with a balance of 5000; tests that sign in another Buyer check that buyer's
	 * account instead.
	 */
	private Buyer buyer;

	@Before
	public void signIn() {
		ProductRoutes.reset();
		buyer = Buyer.withBalance("5000").verified().signIn();
	}

	@After
	public void settle() {
		SignedIn.settle();
	}

	/** The zero product's buy screen, reached from its product screen through the identity check. */
	private static BuyZeroActivity open() {
		Intent intent = Buyer.buyScreen("Z001");
		// Fails early if the product screen routed to anything other than the zero buy screen.
		assertEquals(BuyZeroActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BuyZeroActivity.class, intent).setup().get();
	}

	private static void buy(Activity screen, String amount, boolean agree) {
		Buyer.type(screen, amount);
		((CheckBox) screen.findViewById(R.id.checkbox_agree)).setChecked(agree);
		screen.findViewById(R.id.btn_buy).performClick();
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With no dialog the result is an empty string, so callers can use equals or startsWith
		// without a null check.
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static Intent waitForNext(Activity screen, Class<?> next) {
		return Buyer.next(screen, next);
	}

	private BuyZeroPasswordActivity passwordScreen(String amount) {
		BuyZeroActivity screen = open();
		// the balance the stand-in holds is offered (the identity check read it from the user's info)
		Buyer.type(screen, amount);
		// The button's text is the assertion message, so a failure shows which payment the button
		// offered instead.
		assertTrue(screen.buyButton.getText().toString(), screen.buyButton.getText().toString().startsWith("购买(账户余额支付"));
		buy(screen, amount, true);
		Intent next = waitForNext(screen, BuyZeroPasswordActivity.class);
		// Built from the intent the buy screen started, so the password screen gets the order the
		// buy screen made.
		return Robolectric.buildActivity(BuyZeroPasswordActivity.class, next).setup().get();
	}

	@Test
	public void paidFromTheBalanceWithThePasswordTheHoldingStarts() {
		BuyZeroPasswordActivity password = passwordScreen("2000");
		((EditText) password.findViewById(R.id.et_pwd)).setText("abc123");
		password.findViewById(R.id.btnNext).performClick();

		waitForNext(password, BuyZeroFinishActivity.class);
		assertEquals(1, buyer.account.zero.size());
		assertEquals("Z001", buyer.account.zero.get(0).optString("subProductCode"));
		assertEquals("2000.00", buyer.account.zero.get(0).optString("capital"));
		// 5000 less the 2000 paid leaves 3000 on the server. The next line checks the same 3000.00
		// in the session the app reads.
		assertEquals(0, new java.math.BigDecimal("3000").compareTo(buyer.account.virtualBalance));
		assertEquals("3000.00", UserSession.getTotalMoney(password));

		// the asset center's zero screen lists the holding
		CenterZeroActivity center = Robolectric.buildActivity(CenterZeroActivity.class).setup().get();
		// Only fragments with status 0 and a view are read. The wait ends once one of them lists
		// exactly one row, the new holding.
		StandIn.waitFor(() -> {
			for (Fragment f : center.getSupportFragmentManager().getFragments()) {
				CenterZeroFragment page = (CenterZeroFragment) f;
				ListAdapter rows = page.status != 0 || page.getView() == null ? null : ((PullToRefreshListView) page
						.getView().findViewById(R.id.fragment_center_deal_list)).getRefreshableView().getAdapter();
				if (rows != null && rows.getCount() == 1) {
					return true;
				}
			}
			return false;
		});
	}

	/** Pays that amount of a zero product, reached from its own product screen, from the balance with the password. */
	private static void paidFromTheBalance(String code, String amount) {
		Intent intent = Buyer.buyScreen(code);
		assertEquals(BuyZeroActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the buy screen from the product's intent, then hands it to the overload that pays
		// on an open screen.
		paidFromTheBalance(Robolectric.buildActivity(BuyZeroActivity.class, intent).setup().get(), amount);
	}

	/** Pays that amount on the open buy screen from the balance with the password. */
	private static void paidFromTheBalance(Activity screen, String amount) {
		buy(screen, amount, true);
		BuyZeroPasswordActivity password = Robolectric.buildActivity(BuyZeroPasswordActivity.class,
				waitForNext(screen, BuyZeroPasswordActivity.class)).setup().get();
		((EditText) password.findViewById(R.id.et_pwd)).setText("abc123");
		password.findViewById(R.id.btnNext).performClick();
		// Returns once the password step has started the finish screen.
		waitForNext(password, BuyZeroFinishActivity.class);
	}

	@Test
	public void twoZeroProductsFromTheirScreensAreEachHeldAsTheProductBought() {
		// Two purchases of 2000 each leave the balance at 1000.
		paidFromTheBalance("Z002", "2000");
		paidFromTheBalance("Z001", "2000");

		// the asset center's zero screen: each holding's name, expected income (its rate over its days) and call date
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Each row is its name, expected income and call date joined by spaces, and a set makes
		// the check independent of row order. For Z001, 2000 x 7.8 / 100 x 90 / 365 = 38.4657,
		// which this list shows as 38.47 while the buy screen cuts it to 38.46. The call date is
		// today plus the product's days.
		Set<String> expected = new HashSet<>(Arrays.asList(
				"稳利宝60天 22.68元 " + day.format(new Date(System.currentTimeMillis() + 60 * 86400000L)),
				"定期宝90天 38.47元 " + day.format(new Date(System.currentTimeMillis() + 90 * 86400000L))));
		CenterZeroActivity center = Robolectric.buildActivity(CenterZeroActivity.class).setup().get();
		Set<String> shown = new HashSet<>();
		StandIn.waitFor(() -> {
			// Cleared on every poll, so only the rows of the latest pass are compared.
			shown.clear();
			int rows = 0;
			for (Fragment f : center.getSupportFragmentManager().getFragments()) {
				CenterZeroFragment page = (CenterZeroFragment) f;
				ListView list = page.status != 0 || page.getView() == null ? null : ((PullToRefreshListView) page
						.getView().findViewById(R.id.fragment_center_deal_list)).getRefreshableView();
				for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					rows++;
					shown.add(((TextView) row.findViewById(R.id.product_name)).getText() + " "
							+ ((TextView) row.findViewById(R.id.annual_earning_text)).getText() + " "
							+ ((TextView) row.findViewById(R.id.date)).getText());
				}
			}
			// The wait ends when the fragments hold two rows in all.
			return rows == 2;
		});
		assertEquals(expected, shown);
	}

	@Test
	public void aRechargeFromTheBalanceRowComesBackToTheScreenAndTheNewBalancePays() throws Exception {
		// A buyer with only 1000 signs in, and the screen opened next belongs to this user.
		Buyer poor = Buyer.withBalance("1000").verified().signIn();
		BuyZeroActivity screen = open();
		((EditText) screen.findViewById(R.id.et_amount)).setText("2000");
		// the balance row, too little for the amount, offers the recharge of what is owed
		screen.findViewById(R.id.card_layout).performClick();
		assertEquals("账户余额不足是否进行充值?", dialogMessage());
		// What is owed is 2000 less the 1000 held, so after the recharge the balance row reads
		// 2,000.00 and the button offers to pay from the balance.
		Activity back = Buyer.recharge(screen);

		assertEquals("购买定期宝90天", ((TextView) back.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("2,000.00元", ((TextView) back.findViewById(R.id.balance_value)).getText().toString());
		assertEquals("购买(账户余额支付2,000元)", ((TextView) back.findViewById(R.id.btn_buy)).getText().toString());
		paidFromTheBalance(back, "2000");
		assertEquals("Z001", poor.account.zero.get(0).optString("subProductCode"));
		assertEquals("2000.00", poor.account.zero.get(0).optString("capital"));
		// The whole 2000 is paid, leaving nothing.
		assertEquals(0, poor.account.virtualBalance.signum());
	}

	/** Taps a row of the voucher picker's list (position 0 is the list's header). */
	private static void tap(BuySelectVoucherActivity picker, int position) {
		ListView list = picker.findViewById(R.id.lvVouchers);
		// Goes through the list's item-click path with a newly made row view, so the picker's
		// selection code runs as it would on a tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void vouchersPickedWithinTheCapArePaidWithAndUsedUp() throws Exception {
		// Only the 10 voucher's code is kept, so the final status check can tell it from the other
		// two.
		String ten = AssetRoutes.addVoucher(buyer.user.userId, "10", "1");
		AssetRoutes.addVoucher(buyer.user.userId, "50", "1");
		AssetRoutes.addVoucher(buyer.user.userId, "5", "1");
		ActivityController<BuyZeroActivity> screen = Robolectric.buildActivity(BuyZeroActivity.class, Buyer.buyScreen("Z001")).setup();
		BuyZeroActivity buy = screen.get();
		// The voucher row shows once the vouchers have loaded; typing before then would pick from
		// none.
		StandIn.waitFor(() -> buy.voucherLayout.getVisibility() == View.VISIBLE);
		Buyer.type(buy, "2000");
		// the cap is the product's ratio (0.01) of the amount; the vouchers within it are taken at once
		assertEquals(View.VISIBLE, buy.voucherDiscountText.getVisibility());
		// The cap is 2000 x 0.01 = 20. The best set within it from 10, 50 and 5 is 10 + 5, hence
		// 15 on the next line.
		assertEquals("本次购买可使用代金券金额不超过20元", buy.voucherDiscountText.getText().toString());
		assertEquals("15元代金券", buy.voucherText.getText().toString());

		buy.voucherLayout.performClick();
		Intent pick = waitForNext(buy, BuySelectVoucherActivity.class);
		// The intent carries locWhere as 100, checked as sent.
		assertEquals(100, pick.getIntExtra("locWhere", 0));
		BuySelectVoucherActivity picker = Robolectric.buildActivity(BuySelectVoucherActivity.class, pick).setup().get();
		StandIn.waitFor(() -> picker.voucherListBean.getList().size() == 3);
		// 50 more is above the cap: the picker refuses it for this amount
		tap(picker, 2);
		picker.findViewById(R.id.canelDialogButton3).performClick();
		// With the 50 added the total is 65. At the 0.01 ratio that needs 65 / 0.01 = 6500, so the
		// picker asks whether to top up the amount instead of accepting.
		assertEquals("使用65元代金券需购买至少6500元本产品，是否自动补充差额", dialogMessage());
		// Declining keeps the amount at 2000, so the 50 has to come off again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Tapping row 2 again drops the 50, and the tap on row 3 drops one more, leaving only the
		// 10 that the resumed screen then shows.
		tap(picker, 2);
		tap(picker, 3);
		picker.findViewById(R.id.canelDialogButton3).performClick();
		assertTrue(picker.isFinishing());

		// Pausing and resuming the buy screen makes it pick up the choice the finished picker
		// left.
		screen.pause().resume();
		StandIn.waitFor(() -> "10元代金券".equals(buy.voucherText.getText().toString()));
		// 2000 less the 10 voucher leaves 1990 to pay from the balance.
		assertEquals("购买(账户余额支付1,990元)", buy.buyButton.getText().toString());
		((CheckBox) buy.findViewById(R.id.checkbox_agree)).setChecked(true);
		buy.buyButton.performClick();
		BuyZeroPasswordActivity password = Robolectric.buildActivity(BuyZeroPasswordActivity.class,
				waitForNext(buy, BuyZeroPasswordActivity.class)).setup().get();
		((EditText) password.findViewById(R.id.et_pwd)).setText("abc123");
		password.findViewById(R.id.btnNext).performClick();
		waitForNext(password, BuyZeroFinishActivity.class);

		assertEquals("2000.00", buyer.account.zero.get(0).optString("capital"));
		// 5000 less the 1990 paid leaves 3010.
		assertEquals(0, new java.math.BigDecimal("3010").compareTo(buyer.account.virtualBalance));
		for (JSONObject voucher : buyer.account.vouchers) {
			// The used 10 voucher ends with status 2, and the other two keep status 1.
			assertEquals(ten.equals(voucher.optString("giftCheckCode")) ? "2" : "1", voucher.optString("status"));
		}
	}

	/** A finger's tap on the middle of the view, as the screen's window takes it. */
	private static void tapOn(Activity screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre of the view in window coordinates. The events go to the decor view, so the
		// window's own hit testing decides which view receives them.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = screen.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A complete down-up pair at one point, 50 ms apart.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theVoucherTextIsPartOfItsRow() throws Exception {
		// no vouchers: the row hides, and its text with it
		BuyZeroActivity none = open();
		StandIn.waitFor(() -> none.voucherLayout.getVisibility() == View.GONE);
		Buyer.type(none, "2000");
		// With the row gone, the text is not shown even though only its row was hidden.
		assertFalse(none.voucherText.isShown());

		// vouchers: tapping the row's text opens the picker
		AssetRoutes.addVoucher(buyer.user.userId, "10", "1");
		BuyZeroActivity some = open();
		StandIn.waitFor(() -> "请选择代金券".equals(some.voucherText.getText().toString()));
		// A real touch on the text, not performClick, so what opens the picker is whatever the
		// window routes that spot to.
		tapOn(some, some.voucherText);
		waitForNext(some, BuySelectVoucherActivity.class);
	}

	@Test
	public void theAmountFieldTakesADecimalNumberOnly() {
		BuyZeroActivity screen = open();
		// typed key by key into the field: the letter and the second point are refused
		EditText amount = screen.findViewById(R.id.et_amount);
		for (char c : "1a.2.3".toCharArray()) {
			// Appending one character at a time passes each through the field's input handling, as
			// typing would.
			amount.getText().append(c);
		}
		// From 1a.2.3 the letter and the second point are dropped, giving 1.23.
		assertEquals("1.23", amount.getText().toString());
	}

	@Test
	public void anAmountWithAZeroAfterThePointCanBeTyped() {
		BuyZeroActivity screen = open();
		EditText amount = screen.findViewById(R.id.et_amount);
		for (char c : "1000.05".toCharArray()) {
			amount.getText().append(c);
		}
		// The field shows grouping commas while the static totalAmount keeps the plain number, and
		// the 0 after the point survives.
		assertEquals("1,000.05", amount.getText().toString());
		assertEquals("1000.05", BuyZeroActivity.totalAmount.toString());
	}

	@Test
	public void fromTheP2pGroupTheIncomeAndOrderAreForThePortfoliosProduct() {
		Activity group = Buyer.groupZeroPortfolio();
		// The group's purchase passes through BuyActivity before reaching the zero buy screen.
		BuyActivity routing = Robolectric.buildActivity(BuyActivity.class, Buyer.pastEmptyPages(group, BuyActivity.class)).setup().get();
		BuyZeroActivity screen = Robolectric.buildActivity(BuyZeroActivity.class,
				Buyer.pastEmptyPages(routing, BuyZeroActivity.class)).setup().get();
		// the expected income is at the portfolio's one product, Z001 at 100 %: 2100 x 7.8 / 100 x 90 / 365
		Buyer.type(screen, "2100");
		// 2100 x 7.8 / 100 x 90 / 365 = 40.389, cut to 40.38.
		assertEquals("预期到期收益40.38元", screen.expectedIncomeText.getText().toString());
		// 2000 is bought, not the 2100 used for the income, and the holding is on Z001.
		buy(screen, "2000", true);
		BuyZeroPasswordActivity password = Robolectric.buildActivity(BuyZeroPasswordActivity.class,
				Buyer.pastEmptyPages(screen, BuyZeroPasswordActivity.class)).setup().get();
		((EditText) password.findViewById(R.id.et_pwd)).setText("abc123");
		password.findViewById(R.id.btnNext).performClick();

		Buyer.pastEmptyPages(password, BuyZeroFinishActivity.class);
		assertEquals("Z001", buyer.account.zero.get(0).optString("subProductCode"));
	}

	@Test
	public void fromTheProductScreenTheExpectedIncomeIsTheProductsOwn() {
		BuyZeroActivity screen = open();
		// Z001: 90 days at 7.8 %, amount x 7.8 / 100 x 90 / 365 cut to two decimals
		Buyer.type(screen, "10000");
		// 10000 gives 192.328, cut to 192.32. 2000 gives 38.4657, cut to 38.46.
		assertEquals("预期到期收益192.32元", screen.expectedIncomeText.getText().toString());
		Buyer.type(screen, "2000");
		assertEquals("预期到期收益38.46元", screen.expectedIncomeText.getText().toString());
	}

	@Test
	public void aWrongPasswordIsRefusedAndShown() {
		BuyZeroPasswordActivity password = passwordScreen("2000");
		((EditText) password.findViewById(R.id.et_pwd)).setText("wrong1");
		password.findViewById(R.id.btnNext).performClick();

		// The refusal comes with the answer, so the wait is on the toast. Nothing is held and no
		// screen starts.
		StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(buyer.account.zero.isEmpty());
		assertNull(shadowOf(password).getNextStartedActivity());

		((EditText) password.findViewById(R.id.et_pwd)).setText("abc");
		password.findViewById(R.id.btnNext).performClick();
		// The three-character password is checked at once on the screen, so no wait is needed.
		assertEquals("登录密码位数过低", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAmountAndTheAgreementAreCheckedBeforeAnyOrder() {
		BuyZeroActivity screen = open();
		buy(screen, "", true);
		// The checks run in the order shown: empty amount, under the minimum, over the maximum,
		// then the agreement.
		assertEquals("购买金额不能为空", dialogMessage());
		buy(screen, "500", true);
		assertTrue(dialogMessage(), dialogMessage().startsWith("最低购买"));
		buy(screen, "600000", true);
		// the field takes no more than the most one may buy
		assertEquals("单笔购买最大金额为 500000.00", ShadowToast.getTextOfLatestToast());
		// The field is clamped to 500,000, shown with grouping.
		assertEquals("500,000", ((EditText) screen.findViewById(R.id.et_amount)).getText().toString());
		buy(screen, "2000", false);
		// A valid amount with the agreement unticked is still refused, by dialog.
		assertEquals("请先同意服务协议", dialogMessage());
		// None of these refusals started a screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void anUnpaidOrderStopsANewPurchase() throws Exception {
		BuyZeroActivity screen = open();
		// The unpaid order is added only after the screen is set up, and the purchase is still
		// refused.
		AssetRoutes.addUnpaidZero(buyer.user.userId, "Z001", "定期宝90天", "1000.00", "7.8");
		buy(screen, "2000", true);
		StandIn.waitFor(() -> "您有未完成支付的订单".equals(dialogMessage()));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void withoutBalanceTheOrderIsLeftUnpaidForTheCard() {
		Buyer poor = Buyer.withBalance("0").verified().signIn();
		BuyZeroActivity screen = open();
		// the bound card's bank and limit, as binding kept them from the bank list
		assertEquals("中国工商银行", ((TextView) screen.findViewById(R.id.tv_card_name)).getText().toString());
		assertEquals("单笔支付额度为5万元", ((TextView) screen.findViewById(R.id.tv_card_limit)).getText().toString());
		buy(screen, "2000", true);
		// The finish screen opens although nothing was paid. The order waits in unpaidZero with
		// its 2000 capital, and no holding is made.
		waitForNext(screen, BuyZeroFinishActivity.class);
		assertEquals(1, poor.account.unpaidZero.size());
		assertEquals("2000.00", poor.account.unpaidZero.get(0).optString("capital"));
		assertTrue(poor.account.zero.isEmpty());
	}
}
