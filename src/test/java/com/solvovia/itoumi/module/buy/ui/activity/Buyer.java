package com.solvovia.itoumi.module.buy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.bankcard.BankcardSelectReturnedMoneyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualPasswordActivity;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualSmsActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.center.CenterTestUser;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.module.login.SplashActivity;
import com.solvovia.itoumi.module.other.WebPageActivity;
import com.solvovia.itoumi.module.other.activity.EmptyActivity;
import com.solvovia.itoumi.module.product_v2.ui.activity.P2pGroupActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.math.BigDecimal;
import java.time.Duration;

import server.UserRoutes;
import server.ProductRoutes;
import server.BuyRoutes;
import server.AssetRoutes;
import server.BankCardRoutes;

/** A user of the stand-in with an account balance (and a bound card, once verified), signed in as the buy screens find it. */
public final class Buyer {

	public final UserRoutes.User user;
	public final AssetRoutes.Account account;

	private Buyer(UserRoutes.User user) {
		this.user = user;
		this.account = AssetRoutes.account(user.userId);
	}

	/** A new user of the stand-in (password "abc123") with the given balance in its AssetRoutes account, not yet signed in. */
	public static Buyer withBalance(String balance) {
		UserRoutes.User user = UserRoutes.addUser("1390000" + String.format("%04d", System.nanoTime() % 10000), "abc123");
		user.paymentLimit = "5万";
		Buyer buyer = new Buyer(user);
		buyer.account.virtualBalance = new BigDecimal(balance);
		return buyer;
	}

	/** Signs the user in through the log-in screen: the session holds what the stand-in answers for them. */
	public Buyer signIn() {
		SignedIn.logIn(user);
		return this;
	}

	/** The next screen a screen started, checked to be of the given class. */
	public static Intent next(Activity screen, Class<?> next) {
		StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The next screen of the class, passing over the empty pages the group's checks open and close. */
	public static Intent pastEmptyPages(Activity screen, Class<?> next) {
		StandIn.waitFor(() -> {
			Intent started = shadowOf(screen).peekNextStartedActivity();
			if (started != null && started.getComponent().getClassName().equals(EmptyActivity.class.getName())) {
				shadowOf(screen).getNextStartedActivity();
				return false;
			}
			return started != null;
		});
		return next(screen, next);
	}

	/** The P2P group screen, its zero product's portfolio chosen on the group bar and bought. */
	public static Activity groupZeroPortfolio() {
		P2pGroupActivity group = Robolectric.buildActivity(P2pGroupActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), P2pGroupActivity.class).putExtra("MODELID", "")).setup().get();
		TextView title = group.findViewById(R.id.portfolio_title);
		StandIn.waitFor(() -> "天天盈".equals(title.getText().toString()));
		// the group bar's first place is the zero product's portfolio
		View bar = group.findViewById(R.id.group_seek_bar);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 8f, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 8f, bar.getHeight() / 2f, 0));
		assertEquals("定期宝90天", title.getText().toString());
		group.findViewById(R.id.portfolio_buy).performClick();
		return group;
	}

	/**
	 * The stand-in's zero or zero-plus product as the app reaches it: a web page's link to it, with the
	 * stand-in's code and type, opens its product screen, whose buy opens the identity check; that
	 * check, started.
	 */
	public static Activity identityCheck(String code) {
		ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(code);
		Activity product = productFromWebLink("subProductCode=" + p.code + "&prodType=" + p.prodType);
		boolean zero = "zero".equals(p.kind);
		int title = zero ? R.id.product_zero_header_title : R.id.text_product_name_product_zero_plus;
		StandIn.waitFor(() -> p.name.equals(((TextView) product.findViewById(title)).getText().toString()));
		product.findViewById(zero ? R.id.product_zero_buy_button : R.id.button_buy_product_zero_plus).performClick();
		return Robolectric.buildActivity(IdentifyVerActivity.class, next(product, IdentifyVerActivity.class)).setup().get();
	}

	/** The screen the identity check on the stand-in's product opens (the buy screen for a verified user). */
	public static Intent buyScreen(String code) {
		Activity check = identityCheck(code);
		StandIn.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		return shadowOf(check).getNextStartedActivity();
	}

	/**
	 * The stand-in user's real name and bound card, as a user who bound a card earlier stands: bank
	 * 102 with the name and limit the bank list gives it, as binding keeps them; set before signIn, so the
	 * log-in answers with them.
	 */
	public Buyer verified() {
		BankCardRoutes.Bank bank = BankCardRoutes.BANKS.get("102");
		user.realName = "张三";
		user.documentNo = "110101198001011234";
		user.cardNo = "6222001234567890";
		user.bankCode = bank.code;
		user.bankHeadName = bank.name;
		user.paymentLimit = bank.paymentLimit;
		return this;
	}

	/** The screen an activity started last, built from its intent as the system starts it. */
	public static ActivityController<? extends Activity> next(Activity from) {
		StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Follows the screen's last start as Android does: when it starts the open screen's class and
	 * the manifest's launch mode brings an open one back (singleTask, singleInstance, or singleTop
	 * when it is on top), the open screen takes the intent (onNewIntent, then it comes back to the
	 * front); else a new screen is built from the intent.
	 */
	public static Activity follow(Activity from, Activity open) throws PackageManager.NameNotFoundException {
		StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).peekNextStartedActivity();
		int mode = from.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
		if (!intent.getComponent().getClassName().equals(open.getClass().getName())
				|| mode == ActivityInfo.LAUNCH_MULTIPLE || mode == ActivityInfo.LAUNCH_SINGLE_TOP && from != open) {
			return next(from).get();
		}
		shadowOf(from).getNextStartedActivity();
		Instrumentation android = ShadowInstrumentation.getInstrumentation();
		android.callActivityOnPause(open);
		android.callActivityOnStop(open);
		android.callActivityOnNewIntent(open, intent);
		android.callActivityOnRestart(open);
		android.callActivityOnStart(open);
		android.callActivityOnResume(open);
		return open;
	}

	/**
	 * Accepts the recharge the screen's dialog offers, pays it for the amount it fills in, by card
	 * with the password and the SMS code, and presses the recharge finish's button once the session
	 * holds the new balance: the screen that start comes back to.
	 */
	public static Activity recharge(Activity screen) throws PackageManager.NameNotFoundException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BuyVirtualActivity recharge = CenterTestUser.next(screen, BuyVirtualActivity.class);
		StandIn.waitFor(() -> ((EditText) recharge.findViewById(R.id.activity_buy_virtual_recharge_amount_input)).length() > 0);
		recharge.findViewById(R.id.common_service_agreement).performClick();
		BuyVirtualPasswordActivity password = CenterTestUser.next(recharge, BuyVirtualPasswordActivity.class);
		((EditText) password.findViewById(R.id.et_buy_getcash_password_input)).setText("abc123");
		password.findViewById(R.id.save).performClick();
		BuyVirtualSmsActivity sms = CenterTestUser.next(password, BuyVirtualSmsActivity.class);
		String userId = UserSession.getUserId(screen);
		String task = BuyRoutes.lastTask(userId).optString("taskBizNo");
		sms.findViewById(R.id.button_resend).performClick();
		StandIn.waitFor(() -> BuyRoutes.smsCode(task) != null);
		((EditText) sms.findViewById(R.id.sms_code)).setText(BuyRoutes.smsCode(task));
		sms.findViewById(R.id.button_confirm).performClick();
		BuyVirtualFinishActivity finish = CenterTestUser.next(sms, BuyVirtualFinishActivity.class);
		StandIn.waitFor(() -> new BigDecimal(UserSession.getTotalMoney(finish))
				.compareTo(AssetRoutes.account(userId).virtualBalance) == 0);
		finish.findViewById(R.id.common_service_agreement).performClick();
		return follow(finish, screen);
	}

	/** Picks the bank with the code in the bonding screen's bank picker (the stand-in's bank list). */
	public static void pickBondingBank(Activity bonding, String bankCode) {
		bonding.findViewById(R.id.identify_bonding_select_bank_lay).performClick();
		BankcardSelectReturnedMoneyActivity picker = Robolectric.buildActivity(BankcardSelectReturnedMoneyActivity.class,
				next(bonding, BankcardSelectReturnedMoneyActivity.class)).setup().get();
		ListView banks = (ListView) picker.findViewById(R.id.list_bankcard);
		StandIn.waitFor(() -> banks.getAdapter() != null);
		int position = 0;
		while (!bankCode.equals(((BankCardBean) banks.getAdapter().getItem(position)).getBankCode())) {
			position++;
		}
		banks.performItemClick(null, position, position);
	}

	/** The product screen a web page's link opens (toumipageid://prodSimpleInfo?query), as the page's client opens it. */
	public static Activity productFromWebLink(String query) {
		WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
						.putExtra("url", StandIn.server().baseUrl() + "/web/promo/Z001")).setup().get();
		WebView web = page.findViewById(R.id.fragmentWebView);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "toumipageid://prodSimpleInfo?" + query);
		return next(page).get();
	}

	/** Presses a product screen's buy button: the buy screen that the identity check then opens. */
	public static ActivityController<? extends Activity> buyFrom(Activity product, int buyButton) {
		product.findViewById(buyButton).performClick();
		ActivityController<? extends Activity> check = next(product);
		if (!(check.get() instanceof IdentifyVerActivity)) {
			throw new AssertionError("buy opened " + check.get().getClass().getName());
		}
		return next(check.get());
	}

	/** The zero-plus product's buy screen, from a web page's link to the product, on the stand-in's answers. */
	@SuppressWarnings("unchecked")
	public static ActivityController<BuyZeroPlusActivity> zeroPlusScreen() {
		Activity product = productFromWebLink("subProductCode=ZP01&prodType=1");
		StandIn.waitFor(() -> "定期宝Plus180天".equals(((TextView) product
				.findViewById(R.id.text_product_name_product_zero_plus)).getText().toString()));
		ActivityController<? extends Activity> buy = buyFrom(product, R.id.button_buy_product_zero_plus);
		if (!(buy.get() instanceof BuyZeroPlusActivity)) {
			throw new AssertionError("the identity check opened " + buy.get().getClass().getName());
		}
		return (ActivityController<BuyZeroPlusActivity>) buy;
	}

	/** The daily product's buy screen, from a web page's link to the product, on the stand-in's answers. */
	public static BuyDailyActivity dailyScreen() {
		return dailyScreen("D001");
	}

	/** The stand-in's daily product's buy screen, from a web page's link to the product, on the stand-in's answers. */
	public static BuyDailyActivity dailyScreen(String code) {
		ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(code);
		Activity product = productFromWebLink("subProductCode=" + p.code + "&prodType=" + p.prodType);
		StandIn.waitFor(() -> p.name.equals(((TextView) product.findViewById(R.id.product_daily_prod_name_text))
				.getText().toString()));
		ActivityController<? extends Activity> buy = buyFrom(product, R.id.product_daily_buy_button);
		if (!(buy.get() instanceof BuyDailyActivity)) {
			throw new AssertionError("the identity check opened " + buy.get().getClass().getName());
		}
		return (BuyDailyActivity) buy.get();
	}

	/** Types the amount on the zero buy screen: it works its vouchers and buy label out a second later. */
	public static void type(Activity zeroBuy, String amount) {
		((EditText) zeroBuy.findViewById(R.id.et_amount)).setText(amount);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	/** Buys that amount of the zero product from its screen with no balance: the order is left unpaid for the card. */
	public static void zeroLeftUnpaid(String amount) {
		Activity buy = Robolectric.buildActivity(BuyZeroActivity.class, next(identityCheck("Z001"),
				BuyZeroActivity.class)).setup().get();
		type(buy, amount);
		((CheckBox) buy.findViewById(R.id.checkbox_agree)).setChecked(true);
		buy.findViewById(R.id.btn_buy).performClick();
		next(buy, BuyZeroFinishActivity.class);
	}

	/** The asset tab (as the main screen shows it) once it counts that many unpaid orders: the screen its unpaid entry opens. */
	public static ActivityController<? extends Activity> unpaidEntry(int count) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AssetManagementFragment_V3()).commitNow();
		return unpaidEntryOf(host, count);
	}

	/** The screen showing the asset tab, once its entry counts that many unpaid orders: the screen that entry opens. */
	private static ActivityController<? extends Activity> unpaidEntryOf(Activity shown, int count) {
		StandIn.waitFor(() -> shown.findViewById(R.id.no_pay_count_text) != null && String.valueOf(count)
				.equals(((TextView) shown.findViewById(R.id.no_pay_count_text)).getText().toString()));
		shown.findViewById(R.id.ll_assets_no_pay).performClick();
		return next(shown);
	}

	/**
	 * The main screen, running, as the launcher's splash opens it for a user who has run the app
	 * before; the screens it opens on the way (the novice guide) are passed over.
	 */
	public static ActivityController<MainActivity> mainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		Activity splash = Robolectric.buildActivity(SplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				next(splash, MainActivity.class)).setup();
		while (shadowOf(main.get()).getNextStartedActivity() != null) {
		}
		return main;
	}

	/**
	 * Back on the running main screen (the screens opened over it closed), its bottom bar's asset
	 * tab once it counts that many unpaid orders: the screen its unpaid entry opens.
	 */
	public static ActivityController<? extends Activity> unpaidEntry(ActivityController<MainActivity> main, int count) {
		main.pause().stop().restart().start().resume();
		return unpaidEntryOf(assetTab(main.get()), count);
	}

	/** The main screen with its bottom bar's asset tab tapped. */
	public static MainActivity assetTab(MainActivity main) {
		ViewGroup bar = main.findViewById(R.id.bottomBar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			if ("资产".equals(((TextView) bar.getChildAt(i).findViewById(R.id.tv_bottom)).getText().toString())) {
				bar.getChildAt(i).performClick();
			}
		}
		return main;
	}
}
