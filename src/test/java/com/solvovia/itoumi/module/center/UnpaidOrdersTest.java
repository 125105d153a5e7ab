package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PartHRoutes;

/** Unpaid orders: listed from the stand-in; cancelling one takes it off the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class UnpaidOrdersTest {

	private static CenterNoPayListActivity open() {
		Intent intent = new Intent(ApplicationMy.getInstance2(), CenterNoPayListActivity.class)
				.putExtra("INTENT_CENTER_NOPAY_LIST_BEAN", new CenterNoPayListBean())
				.putExtra("INTENT_IS_REFRESH", true);
		return Robolectric.buildActivity(CenterNoPayListActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheOrdersAndCancellingOneRemovesIt() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		PartHRoutes.addUnpaidDaily(user.userId, PartHRoutes.DAILY, "D1", "日日盈", "3000");
		PartHRoutes.addUnpaidZero(user.userId, "Z1", "零钱投", "2000", "4.2");

		CenterNoPayListActivity list = open();
		CenterTestUser.waitFor(() -> list.findViewById(R.id.buyRowLayout).getVisibility() == View.VISIBLE
				&& list.findViewById(R.id.zeroLayout).getVisibility() == View.VISIBLE
				&& ((TextView) list.findViewById(R.id.buyProdNameView)).getText().length() > 0
				&& ((TextView) list.findViewById(R.id.zeroProdNameView)).getText().length() > 0);
		assertEquals("日日盈", ((TextView) list.findViewById(R.id.buyProdNameView)).getText().toString());
		assertEquals("零钱投", ((TextView) list.findViewById(R.id.zeroProdNameView)).getText().toString());

		// the daily row's cancel
		list.findViewById(R.id.zeroRowLayout).performClick();
		CenterTestUser.waitFor(() -> list.findViewById(R.id.buyRowLayout).getVisibility() == View.GONE);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, list.findViewById(R.id.zeroLayout).getVisibility());
		assertTrue(user.account.unpaidDaily.isEmpty());
		assertEquals(1, user.account.unpaidZero.size());
	}
}
