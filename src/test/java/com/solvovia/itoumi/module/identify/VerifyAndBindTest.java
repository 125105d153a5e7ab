/*
 * Tests real-name verification and card binding: IdentifyVerActivity, or a buy flow, opens
 * IdentifyBondingActivity, which opens IdentifySmsActivity, and the SMS code the server issues
 * completes the binding. Tests assert what the server's user record and the session hold
 * afterwards, and which buy screen, if any, opens next. The bank selector is static and is cleared
 * before each test, and countdown timers are cancelled after each.
 */
package com.solvovia.itoumi.module.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.buy.ui.activity.BuyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuySelectVoucherActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroFinishActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPasswordActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import server.UserRoutes;
import server.AssetRoutes;

/** Job 5: a user without real-name details gives them and binds a card, confirmed by SMS. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAndBindTest {

	/** The screens' countdown timers run on after a screen closes; each test stops its own. */
	private static final List<Timer> timers = new ArrayList<>();

	@After
	public void stopTimers() {
		for (Timer timer : timers) {
			timer.cancel();
		}
		timers.clear();
	}

	@Before
	public void setUp() {
		StandIn.pointApp();
		UserSession.currentUser = null;
		// The selector is reached statically, so a bank picked in one test would otherwise be
		// carried into the next.
		IdentifyBondingActivity.getBankSelector().clear();
	}

	private static Intent nextScreen(Activity activity) {
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The check before buying finds no real-name details and opens the bonding screen. */
	private static IdentifyBondingActivity bondingScreen() {
		ProductBean product = new ProductBean();
		product.setProdType("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyVerActivity.class);
		// where 50 and a product of type "0" are passed to the check, which is expected to forward
		// to the bonding screen and close.
		intent.putExtra("where", 50);
		intent.putExtra("productBean", product);
		Activity check = Robolectric.buildActivity(IdentifyVerActivity.class, intent).setup().get();
		Intent bonding = nextScreen(check);
		assertEquals(IdentifyBondingActivity.class.getName(), bonding.getComponent().getClassName());
		assertTrue(check.isFinishing());
		return Robolectric.buildActivity(IdentifyBondingActivity.class, bonding).setup().get();
	}

	private static void fill(IdentifyBondingActivity activity, String name, String idCard, String cardNo) {
		((EditText) activity.findViewById(R.id.identify_bonding_real_name)).setText(name);
		((EditText) activity.findViewById(R.id.identify_bonding_idcard)).setText(idCard);
		((EditText) activity.findViewById(R.id.identify_bonding_bank_card_number_edit)).setText(cardNo);
		activity.findViewById(R.id.identify_bonding_comfirm_bt).performClick();
	}

	/** The bank as the bank picker hands it in: code under name, bank name under idCard. */
	private static void pickBank() {
		IdentifyBondingActivity.getBankSelector().setName("102");
		IdentifyBondingActivity.getBankSelector().setIdCard("工商银行");
	}

	/** Fills the bonding screen and opens the SMS step it leads to; a code is sent at once. */
	private static IdentifySmsActivity smsStep(String idCard) {
		IdentifyBondingActivity bonding = bondingScreen();
		pickBank();
		// The name, ID number and 19-digit card number pass the screen's checks, so the SMS step
		// opens.
		fill(bonding, "张三", idCard, "6222020200112233445");
		Intent sms = nextScreen(bonding);
		assertEquals(IdentifySmsActivity.class.getName(), sms.getComponent().getClassName());
		IdentifySmsActivity activity = Robolectric.buildActivity(IdentifySmsActivity.class, sms).setup().get();
		// The SMS screen starts its countdown when it sends the code, so its timer is queued for
		// cancelling.
		timers.add(activity.countdownTimer);
		return activity;
	}

	private static void enterCode(IdentifySmsActivity sms, String code) {
		sms.codeInput.setText(code);
		sms.submitView.performClick();
	}

	@Test
	public void realNameAndCardAreBoundWithTheSmsCode() {
		UserRoutes.User user = SignedIn.logIn(UserRoutes.addUser("13900000501", "abc123"));
		IdentifySmsActivity sms = smsStep("110101199001015678");
		// The code the server issues under "2" is waited for before it is entered.
		StandIn.waitFor(() -> UserRoutes.codeFor(user.mobile, "2") != null);

		enterCode(sms, UserRoutes.codeFor(user.mobile, "2"));
		StandIn.waitFor(sms::isFinishing);

		assertEquals("张三", user.realName);
		assertEquals("110101199001015678", user.documentNo);
		assertEquals("6222020200112233445", user.cardNo);
		// The bank code "102" picked through the selector reaches the server's record.
		assertEquals("102", user.bankCode);
		assertEquals("张三", UserSession.getRealName(sms));
		assertEquals("6222020200112233445", UserSession.getBankCardNo(sms));
		// paymentResult is a static field of the bonding screen, read after the SMS step closes.
		assertEquals("ok", IdentifyBondingActivity.paymentResult);
	}

	/**
	 * A user without a card buys the stand-in's product from its product screen: the identity check opens
	 * the binding, bound with the SMS code; the screen the binding then opens, if any.
	 */
	private static Intent afterBindingFor(String code, UserRoutes.User user, String idCard) {
		return afterBinding(Buyer.next(Buyer.identityCheck(code), IdentifyBondingActivity.class), user, idCard);
	}

	private static Intent afterBinding(Intent bondingIntent, UserRoutes.User user, String idCard) {
		ActivityController<IdentifyBondingActivity> bonding = Robolectric.buildActivity(IdentifyBondingActivity.class,
				bondingIntent).setup();
		// The bank is picked through Buyer, and the pause and resume then run the bonding screen's
		// resume path with that pick in place.
		Buyer.pickBondingBank(bonding.get(), "102");
		bonding.pause().resume();
		fill(bonding.get(), "张三", idCard, "6222020200112233445");
		IdentifySmsActivity sms = Robolectric.buildActivity(IdentifySmsActivity.class,
				Buyer.next(bonding.get(), IdentifySmsActivity.class)).setup().get();
		timers.add(sms.countdownTimer);
		StandIn.waitFor(() -> UserRoutes.codeFor(user.mobile, "2") != null);
		enterCode(sms, UserRoutes.codeFor(user.mobile, "2"));
		StandIn.waitFor(sms::isFinishing);
		// settle runs before reading the next screen, and getNextStartedActivity returns null if
		// the binding opened nothing.
		SignedIn.settle();
		return shadowOf(sms).getNextStartedActivity();
	}

	@Test
	public void aZeroProductsBindingOpensItsBuyScreenWhereTheOrderIsHeld() throws Exception {
		Buyer buyer = Buyer.withBalance("5000").signIn();
		// One voucher is seeded so the buy screen shows its voucher row.
		AssetRoutes.addVoucher(buyer.user.userId, "10", "1");
		Intent next = afterBindingFor("Z001", buyer.user, "110101199001016789");
		assertEquals(BuyZeroActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("bonding_buy_zero", next.getStringExtra("type"));
		BuyZeroActivity buy = Robolectric.buildActivity(BuyZeroActivity.class, next).setup().get();
		StandIn.waitFor(() -> buy.findViewById(R.id.ll_use_voucher).getVisibility() == View.VISIBLE);
		Buyer.type(buy, "2000");

		// the voucher row opens the picker as this screen's binding source, 108
		buy.findViewById(R.id.ll_use_voucher).performClick();
		Intent pick = nextScreen(buy);
		// The picker receives locWhere 108, the value this buy screen passes when it was opened
		// from a binding.
		assertEquals(108, pick.getIntExtra("locWhere", 0));
		BuySelectVoucherActivity picker = Robolectric.buildActivity(BuySelectVoucherActivity.class, pick).setup().get();
		StandIn.waitFor(() -> picker.findViewById(R.id.llVoucherFooter).getVisibility() == View.VISIBLE);
		// Closing the picker without a choice leaves the order to go through without a voucher.
		picker.findViewById(R.id.canelDialogButton3).performClick();
		assertTrue(picker.isFinishing());

		((CheckBox) buy.findViewById(R.id.checkbox_agree)).setChecked(true);
		// The agreement box is ticked before buying, so the click leads to the password screen.
		buy.findViewById(R.id.btn_buy).performClick();
		BuyZeroPasswordActivity password = Robolectric.buildActivity(BuyZeroPasswordActivity.class, Buyer.next(buy,
				BuyZeroPasswordActivity.class)).setup().get();
		((EditText) password.findViewById(R.id.et_pwd)).setText("abc123");
		password.findViewById(R.id.btnNext).performClick();
		Buyer.next(password, BuyZeroFinishActivity.class);
		// The server now holds the Z001 order, and the seeded voucher's status reads "2".
		assertEquals("Z001", buyer.account.zero.get(0).optString("subProductCode"));
		assertEquals("2", buyer.account.vouchers.get(0).optString("status"));
	}

	@Test
	public void theP2pGroupsZeroPortfolioBindsACardThenOpensTheZeroBuyScreen() {
		Buyer buyer = Buyer.withBalance("5000").signIn();
		// BuyActivity is built from the group portfolio's intent after Buyer skips empty pages,
		// and it routes to the binding.
		Activity routing = Robolectric.buildActivity(BuyActivity.class,
				Buyer.pastEmptyPages(Buyer.groupZeroPortfolio(), BuyActivity.class)).setup().get();
		Intent next = afterBinding(Buyer.next(routing, IdentifyBondingActivity.class), buyer.user, "110101199001012345");
		assertEquals(BuyZeroActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("bonding_buy_zero", next.getStringExtra("type"));
	}

	@Test
	public void aZeroPlusProductsBindingDoesNotOpenTheZeroBuyScreen() {
		Buyer buyer = Buyer.withBalance("5000").signIn();
		// For the zero-plus product the binding ends without opening any screen.
		assertNull(afterBindingFor("ZP01", buyer.user, "110101199001014567"));
	}

	@Test
	public void usedIdNumberOrWrongCodeIsRefusedByTheServer() {
		// Another user already holds this ID number, so the server is expected to refuse it for
		// this user.
		UserRoutes.addUser("13900000502", "abc123").documentNo = "110101199001017777";
		UserRoutes.User user = SignedIn.logIn(UserRoutes.addUser("13900000503", "abc123"));
		IdentifySmsActivity sms = smsStep("110101199001017777");
		StandIn.waitFor(() -> UserRoutes.codeFor(user.mobile, "2") != null);
		String code = UserRoutes.codeFor(user.mobile, "2");

		// A code that surely differs from the real one is refused first. The real code then
		// reaches the check on the ID number.
		enterCode(sms, code.equals("000000") ? "000001" : "000000");
		StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		enterCode(sms, code);
		StandIn.waitFor(() -> "该身份证号已被使用".equals(ShadowToast.getTextOfLatestToast()));

		// After both refusals, the server's record and the session still have no real-name
		// details.
		assertEquals("", user.documentNo);
		assertEquals("", UserSession.getRealName(sms));
	}

	@Test
	public void bondingScreenChecksEachFieldBeforeTheSmsStep() {
		SignedIn.logIn(UserRoutes.addUser("13900000504", "abc123"));
		IdentifyBondingActivity bonding = bondingScreen();

		// Each submit fixes the previous fault, so every dialog below comes from the next check in
		// order: name present, name in Chinese characters, a 17-character ID number, no bank
		// picked, and a 6-digit card number.
		fill(bonding, "", "110101199001015678", "6222020200112233445");
		assertEquals("姓名不能为空", LoginDialogs.message());
		fill(bonding, "Zhang", "110101199001015678", "6222020200112233445");
		assertEquals("真实姓名必须只能为2个以上汉字", LoginDialogs.message());
		fill(bonding, "张三", "11010119900101567", "6222020200112233445");
		assertEquals("身份证号码格式有误，请重新输入", LoginDialogs.message());
		fill(bonding, "张三", "110101199001015678", "6222020200112233445");
		assertEquals("请选择银行", LoginDialogs.message());
		pickBank();
		fill(bonding, "张三", "110101199001015678", "622202");
		assertEquals("银行卡号位数有误", LoginDialogs.message());

		Intent next = shadowOf(bonding).getNextStartedActivity();
		// Any started screen, if there is one, must not be the SMS step.
		assertTrue(next == null || !IdentifySmsActivity.class.getName().equals(next.getComponent().getClassName()));
	}
}
