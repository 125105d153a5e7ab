package com.solvovia.itoumi.module.buy.ui.activity.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import server.PartHRoutes;

/** Picking vouchers for a zero-plus purchase: the user's unused vouchers, and only as many as the amount allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class SelectVoucherTest {

	private BuySelectVoucherActivity picker;
	private ListView list;

	@Before
	public void open() throws Exception {
		Buyer buyer = Buyer.withBalance("5000");
		PartHRoutes.addVoucher(buyer.user.userId, "10", "1");
		PartHRoutes.addVoucher(buyer.user.userId, "50", "1");
		PartHRoutes.addVoucher(buyer.user.userId, "20", "2");
		BuyZeroPlusActivity.selectedVouchers.clear();
		BuyZeroPlusActivity.amount = new BigDecimal("1000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySelectVoucherActivity.class);
		intent.putExtra("locWhere", 101);
		intent.putExtra("productBean", Buyer.product("ZP01"));
		picker = Robolectric.buildActivity(BuySelectVoucherActivity.class, intent).setup().get();
		list = picker.findViewById(R.id.lvVouchers);
		StandIn.waitFor(() -> picker.voucherListBean.getList().size() == 2);
	}

	/** Taps a voucher row (position 0 is the list's header). */
	private void tap(int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void aVoucherWorthMoreThanTheAmountAllowsIsNotTaken() {
		tap(2);
		picker.findViewById(R.id.canelDialogButton3).performClick();
		assertEquals("使用50元代金券需购买至少5000元本产品，是否自动补充差额",
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(BuyZeroPlusActivity.selectedVouchers.isEmpty());
	}

	@Test
	public void anAllowedVoucherIsHandedToThePurchase() {
		tap(1);
		picker.findViewById(R.id.canelDialogButton3).performClick();
		assertEquals(1, BuyZeroPlusActivity.selectedVouchers.size());
		assertEquals("10", BuyZeroPlusActivity.selectedVouchers.get(0).getGiftValue());
		assertTrue(picker.isFinishing());
	}
}
