package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyNopayZeroPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PartHRoutes;

/** One unpaid zero order: its detail, paying it through the buy flow, or cancelling it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class UnpaidZeroOrderTest {

	private static CenterNoPayZeroActivity open(String bizOrderNo) {
		BuyZeroInfoBean order = new BuyZeroInfoBean();
		order.setBizOrderNo(bizOrderNo);
		order.setSubProductName("零钱投");
		order.setPaymentAmount("2000.00");
		order.setCapital("2000.00");
		order.setAnnualRate("4.2");
		order.setCallDate("2027-12-11 00:00:00");
		Intent intent = new Intent(ApplicationMy.getInstance2(), CenterNoPayZeroActivity.class)
				.putExtra("buyZeroInfoBean", order);
		return Robolectric.buildActivity(CenterNoPayZeroActivity.class, intent).setup().get();
	}

	@Test
	public void payOpensThePasswordStepAndCancelRemovesTheOrder() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		String order = PartHRoutes.addUnpaidZero(user.userId, "Z1", "零钱投", "2000", "4.2");

		CenterNoPayZeroActivity detail = open(order);
		CenterTestUser.waitFor(() -> detail.idle
				&& "零钱投".equals(((TextView) detail.findViewById(R.id.nopay_header_productname)).getText().toString()));

		detail.findViewById(R.id.nopay_pay_confirm).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(BuyNopayZeroPasswordActivity.class.getName(), pay.getComponent().getClassName());

		detail.findViewById(R.id.nopay_pay_cancel).performClick();
		CenterTestUser.waitFor(detail::isFinishing);
		assertTrue(user.account.unpaidZero.isEmpty());
	}
}
