package com.solvovia.itoumi.module.buy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.module.other.WebPageActivity;
import com.solvovia.itoumi.module.product.ProductZeroActivity;
import com.solvovia.itoumi.module.product.ProductZeroPlusActivity;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import java.math.BigDecimal;

import server.PartERoutes;
import server.PartFRoutes;
import server.PartHRoutes;
import server.PartIRoutes;

import org.robolectric.Robolectric;

/** A signed-in user of the stand-in with a bound card and an account balance, as the buy screens find it. */
public final class Buyer {

	public final PartERoutes.User user;
	public final PartHRoutes.Account account;

	private Buyer(PartERoutes.User user) {
		this.user = user;
		this.account = PartHRoutes.account(user.userId);
	}

	/** Signs a new user in (password "abc123") with the given balance, in the stand-in and the session. */
	public static Buyer withBalance(String balance) {
		StandIn.pointApp();
		SessionStart.settle();
		PartERoutes.User user = PartERoutes.addUser("1390000" + String.format("%04d", System.nanoTime() % 10000), "abc123");
		user.token = "tok-g2-" + user.userId;
		PartERoutes.TOKENS.put(user.token, user.userId);
		user.paymentLimit = "5万";
		Buyer buyer = new Buyer(user);
		buyer.account.virtualBalance = new BigDecimal(balance);
		UserBean bean = new UserBean();
		bean.setUserId(user.userId);
		bean.setToken(user.token);
		bean.setMobile(user.mobile);
		bean.setTotalMoney(balance);
		bean.getPayBankCardBean().setAccountNo("6222001234567890");
		bean.getPayBankCardBean().setBankCardPhoneNo(user.mobile);
		bean.getPayBankCardBean().setBankCode("ICBC");
		bean.getPayBankCardBean().setBankName("工商银行");
		bean.getPayBankCardBean().setPaymentLimit("5万");
		UserSession.currentUser = bean;
		return buyer;
	}

	/**
	 * A user who has bound a card (bank 308, its name and limit as part I's bank list gives them) and
	 * holds the balance: the stand-in's state; the app's session is replaced by the identity check.
	 */
	public static Buyer verified(String balance) {
		Buyer buyer = withBalance(balance);
		PartIRoutes.Bank bank = PartIRoutes.BANKS.get("308");
		buyer.user.realName = "张三";
		buyer.user.documentNo = "11010119900101" + buyer.user.mobile.substring(7);
		buyer.user.cardNo = "6225880012345678";
		buyer.user.bankCode = bank.code;
		buyer.user.bankHeadName = bank.name;
		buyer.user.paymentLimit = bank.paymentLimit;
		return buyer;
	}

	/** The next screen a screen started, checked to be of the given class. */
	public static Intent next(Activity screen, Class<?> next) {
		StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Part F's zero or zero-plus product as the app reaches it: a web page's product link
	 * (toumipageid://prodSimpleInfo with the stand-in's code and type) opens its product screen, whose
	 * buy opens the identity check; that check, started.
	 */
	public static Activity identityCheck(String code) {
		PartFRoutes.Product p = PartFRoutes.PRODUCTS.get(code);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		WebPageActivity.launch(caller, StandIn.server().baseUrl(), 0);
		WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		WebView web = page.findViewById(R.id.fragmentWebView);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"toumipageid://prodSimpleInfo?subProductCode=" + p.code + "&prodType=" + p.prodType);
		boolean zero = "zero".equals(p.kind);
		Class<? extends Activity> screen = zero ? ProductZeroActivity.class : ProductZeroPlusActivity.class;
		Activity product = Robolectric.buildActivity(screen, next(page, screen)).setup().get();
		int title = zero ? R.id.product_zero_header_title : R.id.text_product_name_product_zero_plus;
		StandIn.waitFor(() -> p.name.equals(((TextView) product.findViewById(title)).getText().toString()));
		product.findViewById(zero ? R.id.product_zero_buy_button : R.id.button_buy_product_zero_plus).performClick();
		return Robolectric.buildActivity(IdentifyVerActivity.class, next(product, IdentifyVerActivity.class)).setup().get();
	}

	/** The screen the identity check on part F's product opens (the buy screen for a verified user). */
	public static Intent buyScreen(String code) {
		Activity check = identityCheck(code);
		StandIn.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		return shadowOf(check).getNextStartedActivity();
	}

	/** Part F's product with that code as the product screens hand it to the buy screens. */
	public static ProductBean product(String code) {
		PartFRoutes.Product p = PartFRoutes.PRODUCTS.get(code);
		ProductBean bean = new ProductBean();
		bean.setId(p.code);
		bean.setSubProductCode(p.code);
		bean.setSubProductName(p.name);
		bean.setDescriptionName(p.name);
		bean.setAnnualRate(p.rate.toPlainString());
		bean.setMinAmount(p.minAmount.toPlainString());
		bean.setMaxAmount(p.maxAmount.toPlainString());
		bean.setBizTicketAmountRatio("0.01");
		bean.setTicketMaxAmount("-1");
		bean.setCalldate("2027-06-30");
		return bean;
	}
}
