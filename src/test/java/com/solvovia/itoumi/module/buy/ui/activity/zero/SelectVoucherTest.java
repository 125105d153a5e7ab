package com.solvovia.itoumi.module.buy.ui.activity.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AssetRoutes;

/**
 * Picking vouchers for a zero-plus purchase, from the purchase screen's voucher row: the user's
 * unused vouchers, and only as many as the amount allows are paid with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class SelectVoucherTest {

	private Buyer buyer;
	private ActivityController<BuyZeroPlusActivity> purchaseScreen;
	private BuyZeroPlusActivity purchase;
	private BuySelectVoucherActivity picker;
	private ListView list;

	/** Types 1000 on the zero-plus purchase screen (which takes the 10 yuan voucher) and opens the picker. */
	@Before
	public void open() throws Exception {
		buyer = Buyer.withBalance("0").verified().signIn();
		AssetRoutes.addVoucher(buyer.user.userId, "10", "1");
		AssetRoutes.addVoucher(buyer.user.userId, "50", "1");
		AssetRoutes.addVoucher(buyer.user.userId, "20", "2");
		BuyZeroPlusActivity.selectedVouchers.clear();
		purchaseScreen = Buyer.zeroPlusScreen();
		purchase = purchaseScreen.get();
		StandIn.waitFor(() -> purchase.voucherPanel.getVisibility() == View.VISIBLE);
		((EditText) purchase.findViewById(R.id.ev_buy_amount)).setText("1000");
		((CheckBox) purchase.findViewById(R.id.cb_allow)).setChecked(true);
		// The screen works the vouchers out a second after the amount changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		purchase.voucherPanel.performClick();
		picker = (BuySelectVoucherActivity) Buyer.next(purchase).get();
		list = picker.findViewById(R.id.lvVouchers);
		StandIn.waitFor(() -> picker.voucherListBean.getList().size() == 2);
	}

	/** Taps a voucher row (position 0 is the list's header). */
	private void tap(int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** Confirms the picker and returns to the purchase screen, which works the vouchers out again: its buy label. */
	private String confirm() {
		picker.findViewById(R.id.canelDialogButton3).performClick();
		assertTrue(picker.isFinishing());
		purchaseScreen.pause().resume();
		return ((TextView) purchase.findViewById(R.id.tv_buy_buy)).getText().toString();
	}

	@Test
	public void anAllowedVoucherIsHandedToThePurchase() {
		assertTrue(picker.voucherListBean.getList().get(0).getSelectedFlag());
		assertEquals("购买(银行卡支付990元)", confirm());
		assertEquals(1, BuyZeroPlusActivity.selectedVouchers.size());
		assertEquals("10", BuyZeroPlusActivity.selectedVouchers.get(0).getGiftValue());
	}

	/**
	 * The picker reads the ratio as the zero screen sends it (voucher / ratio is the least amount), so it
	 * lets a voucher through that the zero-plus screen, which divides the amount by the ratio, then refuses
	 * to pay with.
	 */
	@Test
	public void aVoucherWorthMoreThanTheAmountAllowsIsNotPaidWith() {
		tap(1);
		tap(2);
		assertEquals("购买(已选代金券超过限额)", confirm());
		purchase.findViewById(R.id.tv_buy_buy).performClick();
		assertEquals("本次交易使用的代金券金额不能超过10元", ShadowToast.getTextOfLatestToast());
		assertTrue(buyer.account.unpaidZero.isEmpty());
		assertEquals("1", buyer.account.vouchers.get(1).optString("status"));
	}
}
