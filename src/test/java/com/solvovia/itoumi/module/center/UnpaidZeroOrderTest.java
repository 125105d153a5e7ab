package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** One unpaid zero order, left so by its buy screen: its detail from the asset tab, paying it through the buy flow, or cancelling it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class UnpaidZeroOrderTest {

	@Test
	public void payOpensThePasswordStepAndCancelRemovesTheOrder() throws Exception {
		Buyer buyer = Buyer.withBalance("0").verified().signIn();
		Buyer.zeroLeftUnpaid("2000");
		String order = buyer.account.unpaidZero.get(0).optString("bizOrderNo");

		CenterNoPayZeroActivity detail = (CenterNoPayZeroActivity) Buyer.unpaidEntry(1).get();
		CenterTestUser.waitFor(() -> detail.idle
				&& "定期宝90天".equals(((TextView) detail.findViewById(R.id.nopay_header_productname)).getText().toString()));

		// what the order will hold: 2000 at 7.8% for the product's 90 days, to the call date its holding will have
		assertEquals("38.47", ((TextView) detail.findViewById(R.id.nopay_info_annualrevenue)).getText().toString());
		assertEquals(LocalDate.now().plusDays(90).toString(),
				((TextView) detail.findViewById(R.id.nopay_info_calldate)).getText().toString());
		detail.findViewById(R.id.nopay_pay_confirm).performClick();
		Intent pay = Buyer.next(detail, BuyNopayZeroPasswordActivity.class);
		assertEquals(order, ((BuyZeroInfoBean) pay.getSerializableExtra("buyProductInfoBean")).getBizOrderNo());

		detail.findViewById(R.id.nopay_pay_cancel).performClick();
		CenterTestUser.waitFor(detail::isFinishing);
		assertTrue(buyer.account.unpaidZero.isEmpty());
	}
}
