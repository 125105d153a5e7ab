package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyPasswordActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailySmsActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PartFRoutes;
import server.PartG1Routes;
import server.PartHRoutes;

/**
 * Unpaid orders: a daily order the buy screen left unpaid is opened from the asset tab and paid
 * there; the list of the three kinds, where cancelling one takes it off.
 */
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

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Pays a daily order by card from its password step: the password, then the code the SMS brings. */
	private static BuyDailySmsActivity payByCard(BuyDailyPasswordActivity password) {
		type(password, R.id.et_auth_code, CenterTestUser.PASSWORD);
		password.findViewById(R.id.btn_ok).performClick();
		return CenterTestUser.next(password, BuyDailySmsActivity.class);
	}

	@Test
	public void aDailyOrderLeftUnpaidByTheBuyScreenIsOpenedFromTheAssetTabAndPaid() throws Exception {
		CenterTestUser user = CenterTestUser.logIn();
		UserSession.currentUser.setTotalMoney("0");
		// part F's daily product as the product screens hand it to the buy screen
		PartFRoutes.Product p = PartFRoutes.PRODUCTS.get("D001");
		ProductDailyBean product = new ProductDailyBean();
		product.setProdNo(p.code);
		product.setProdName(p.name);
		product.setProdType(p.prodType);
		product.setMinAmount(p.minAmount.toPlainString());
		product.setMaxAmount(p.maxAmount.toPlainString());
		product.setUserMaxAmount(p.maxAmount.toPlainString());
		product.setUserBuyAmount("0");
		Intent buyIntent = new Intent(ApplicationMy.getInstance2(), BuyDailyActivity.class)
				.putExtra("beanProductDaily", product).putExtra("type", "buy_daily");
		BuyDailyActivity buy = Robolectric.buildActivity(BuyDailyActivity.class, buyIntent).setup().get();
		type(buy, R.id.et_buy_zql_amount, "1000");
		buy.findViewById(R.id.tv_buy_zql_purchase).performClick();
		// the card payment is left at its SMS step
		payByCard(CenterTestUser.next(buy, BuyDailyPasswordActivity.class));

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AssetManagementFragment_V3()).commitNow();
		CenterTestUser.waitFor(() -> "1".equals(((TextView) host.findViewById(R.id.no_pay_count_text)).getText().toString()));
		host.findViewById(R.id.ll_assets_no_pay).performClick();
		CenterNoPayDailyActivity order = CenterTestUser.next(host, CenterNoPayDailyActivity.class);
		CenterTestUser.waitFor(() -> "天天盈".equals(((TextView) order.findViewById(R.id.buy_nopay_daily_product_name)).getText().toString()));

		// its pay button (labelled the other way round in the layout)
		order.findViewById(R.id.buy_nopay_daily_cancel).performClick();
		BuyDailySmsActivity sms = payByCard(CenterTestUser.next(order, BuyDailyPasswordActivity.class));
		sms.findViewById(R.id.text_sms_resend).performClick();
		String task = PartG1Routes.lastTask(user.userId).optString("taskBizNo");
		CenterTestUser.waitFor(() -> PartG1Routes.smsCode(task) != null);
		type(sms, R.id.edit_sms, PartG1Routes.smsCode(task));
		sms.findViewById(R.id.button_sms_submit).performClick();
		CenterTestUser.next(sms, BuyDailyFinishActivity.class);
		assertTrue(user.account.unpaidDaily.isEmpty());
		assertEquals("1000.00", user.account.daily.get(PartHRoutes.DAILY).optString("holdAmount"));
	}
}
