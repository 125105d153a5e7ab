/*
 * Tests the identity check that runs before a purchase, reached through Buyer.identityCheck for a
 * product code. Depending on the session and the server's data, the check sends the user to
 * log-in, to the product's buy screen, or to the unpaid-order list, or ends a stale session. Each
 * test starts with no user in session and seeds users and accounts through UserRoutes and
 * AssetRoutes.
 */
package com.solvovia.itoumi.module.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.center.CenterNoPayListActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.UserRoutes;
import server.AssetRoutes;

/** Job 6: the check before buying sends a user through log-in or binding before the buy screen. */
@RunWith(RobolectricTestRunner.class)
public class IdentityBeforeBuyTest {

	@Before
	public void setUp() {
		StandIn.pointApp();
		// Clearing the session makes each test start logged out unless it logs a user in.
		UserSession.currentUser = null;
	}

	/** The check the stand-in's product opens from its product screen. */
	private static Activity check(String code) {
		return Buyer.identityCheck(code);
	}

	private static Intent nextScreen(Activity activity) {
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static UserRoutes.User verifiedUser(String mobile) {
		UserRoutes.User user = SignedIn.logIn(UserRoutes.addUser(mobile, "abc123"));
		user.realName = "李四";
		// The ID number and card number are built from the mobile's tail, so each verified user
		// gets its own. For example, "13900000601" gives "110101198001010601" and
		// "6222020200112233601".
		user.documentNo = "11010119800101" + mobile.substring(7);
		user.cardNo = "6222020200112233" + mobile.substring(8);
		return user;
	}

	@Test
	public void userNotLoggedInGoesToLogInWithTheSameWhere() {
		Activity activity = check("Z001");

		// No wait is needed because the redirect is asserted to happen while the check is being
		// set up.
		Intent next = shadowOf(activity).getNextStartedActivity();

		assertEquals(IdentifyLoginMobileActivity.class.getName(), next.getComponent().getClassName());
		// The log-in screen receives the same where value, 50, that the check was opened with.
		assertEquals(50, next.getIntExtra("where", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void verifiedUserWithNoUnpaidOrderGoesToTheBuyScreen() {
		UserRoutes.User user = verifiedUser("13900000601");
		// This balance is set on the server before the check, and the session is expected to carry
		// it afterwards.
		AssetRoutes.account(user.userId).virtualBalance = new BigDecimal("500");
		Activity activity = check("Z001");

		Intent next = nextScreen(activity);

		assertEquals(BuyZeroActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Z001", ((ProductBean) next.getSerializableExtra("beanProduct")).getSubProductCode());
		assertTrue(activity.isFinishing());
		// the session holds the balance the stand-in keeps, which the buy screen offers
		assertEquals("500.00", UserSession.getTotalMoney(activity));

		// the zero-plus product's check opens its own buy screen
		assertEquals(BuyZeroPlusActivity.class.getName(), nextScreen(check("ZP01")).getComponent().getClassName());
	}

	@Test
	public void unpaidOrderIsShownBeforeBuyingAgain() throws Exception {
		UserRoutes.User user = verifiedUser("13900000602");
		AssetRoutes.addUnpaidZero(user.userId, "Z001", "零钱计划", "1000", "5.00");
		Activity activity = check("Z001");

		// The dialog comes after the server answers, so it is waited for.
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~", LoginDialogs.message());
		// Confirming the dialog sends the user to the unpaid list and closes the check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals(CenterNoPayListActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void staleLogInIsEndedAndSentToLogIn() {
		UserRoutes.User user = SignedIn.logIn(UserRoutes.addUser("13900000603", "abc123"));
		// A log-in on another device replaces the token this app holds.
		user.token = "replaced";
		// The app still holds the old token, which no longer matches the one on the server.
		Activity activity = check("Z001");

		// The session's user id is cleared when the server rejects the token.
		StandIn.waitFor(() -> UserSession.getUserId(activity).isEmpty());

		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(IdentifyLoginMobileActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
	}
}
