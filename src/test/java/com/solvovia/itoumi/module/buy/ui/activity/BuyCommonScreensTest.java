package com.solvovia.itoumi.module.buy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroSmsActivity;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.module.other.WebPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONObject;

import server.PartFRoutes;
import server.PartG1Routes;
import server.PartG2Routes;

/** The common buy screens: the routing screen, the protocol links and the bank phone check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyCommonScreensTest {

	private BuyZeroSmsActivity sms;

	/** The SMS screen's countdown timer would go on ticking into later tests. */
	@After
	public void stopCountdown() throws Exception {
		if (sms != null) {
			java.lang.reflect.Field timer = BuyZeroSmsActivity.class.getDeclaredField("countdownTimer");
			timer.setAccessible(true);
			((java.util.Timer) timer.get(sms)).cancel();
		}
	}

	private static ProductAppendInfoBean agreement(String desc, String url) {
		ProductAppendInfoBean bean = new ProductAppendInfoBean();
		bean.setAppendInfoDesc(desc);
		bean.setAppendInfoUrl(url);
		return bean;
	}

	@Test
	public void aZeroBuyIsRoutedToTheZeroScreen() {
		Buyer.withBalance("0");
		BuyParams params = new BuyParams();
		params.setBuyType(BuyType.BUY_ZERO);
		params.setProduct(Buyer.product("Z001"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class);
		intent.putExtra("BuyParamBean", params);
		BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BuyZeroActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("buy_zero", next.getStringExtra("type"));
		assertEquals(true, screen.isFinishing());
	}

	@Test
	public void theProtocolScreenListsTheProductsAgreementsAndOpensThem() {
		ProductBean product = Buyer.product("Z001");
		ArrayList<ProductAppendInfoBean> agreements = new ArrayList<>();
		agreements.add(agreement("《投资服务协议》", "/web/protocol/Z001/1"));
		agreements.add(agreement("《风险提示书》", "/web/protocol/Z001/2"));
		product.setPurchaseAgreement(agreements);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyProtocolActivity.class);
		intent.putExtra("productObj", product);
		BuyProtocolActivity screen = Robolectric.buildActivity(BuyProtocolActivity.class, intent).setup().get();

		assertEquals("《投资服务协议》", ((TextView) screen.findViewById(R.id.buy_protocol_view1)).getText().toString());
		assertEquals("《风险提示书》", ((TextView) screen.findViewById(R.id.buy_protocol_view2)).getText().toString());
		screen.findViewById(R.id.buy_protocol_view2).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("/web/protocol/Z001/2", web.getStringExtra("url"));
	}

	@Test
	public void theBankPhoneMustBeAValidNumberBeforeItIsSent() {
		Buyer.withBalance("0");
		BankCardBean card = new BankCardBean();
		card.setBankCode("ICBC");
		card.setAccountNo("6222001234567890");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyChangeBankPhoneActivity.class);
		intent.putExtra("password", "abc123");
		intent.putExtra("buyProductInfoBean", new BuyZeroInfoBean());
		intent.putExtra("bankCardBean", card);
		BuyChangeBankPhoneActivity screen = Robolectric.buildActivity(BuyChangeBankPhoneActivity.class, intent).setup().get();
		EditText phone = screen.findViewById(R.id.buy_bankphone_phone);

		screen.findViewById(R.id.buy_bankphone_next).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		screen.findViewById(R.id.buy_bankphone_next).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void withANewBankPhoneTheUnpaidOrderIsPaidByCardWithTheSmsCode() throws Exception {
		Buyer buyer = Buyer.withBalance("0");
		String no = PartG2Routes.addUnpaid(buyer.user.userId, "0", PartFRoutes.PRODUCTS.get("Z001"),
				new BigDecimal("2000"), new BigDecimal("2000"));
		BuyZeroInfoBean info = new BuyZeroInfoBean();
		info.setOrderNo(no);
		info.setSubProductName("定期宝90天");
		info.setPaymentAmount("2000.00");
		info.setVoucherValue("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyChangeBankPhoneActivity.class);
		intent.putExtra("password", "abc123");
		intent.putExtra("buyProductInfoBean", info);
		intent.putExtra("bankCardBean", UserSession.currentUser.getPayBankCardBean());
		BuyChangeBankPhoneActivity screen = Robolectric.buildActivity(BuyChangeBankPhoneActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.buy_bankphone_phone)).setText("13912345678");
		screen.findViewById(R.id.buy_bankphone_next).performClick();

		StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		sms = Robolectric.buildActivity(BuyZeroSmsActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		JSONObject task = PartG1Routes.lastTask(buyer.user.userId);
		sms.findViewById(R.id.tv_send_code).performClick();
		StandIn.waitFor(() -> PartG1Routes.smsCode(task.optString("taskBizNo")) != null);
		((EditText) sms.findViewById(R.id.et_sms_code)).setText(PartG1Routes.smsCode(task.optString("taskBizNo")));
		sms.findViewById(R.id.tv_login).performClick();
		StandIn.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
		assertEquals(BuyZeroFinishActivity.class.getName(),
				shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, buyer.account.zero.size());
		assertEquals(0, buyer.account.unpaidZero.size());
	}
}
