/*
 * Drives the password log-in step for a given mobile number against a StubServer. A successful
 * log-in is shown by the user id and token saved in UserSession, a toast, a started MainActivity
 * and the screen finishing. Refusals show up as toasts or alert dialogs. submit fills the password
 * field and clicks the log-in button. The reply arrives asynchronously, so the tests poll with
 * StandIn.waitFor before asserting.
 */
package com.solvovia.itoumi.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;
import server.StubServer;

/** Job 1: log-in with mobile number and password on the password step. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.pointApp();
		UserSession.currentUser = null;
	}

	private Activity open(String mobile) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyLoginPasswordActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", 3);
		return Robolectric.buildActivity(IdentifyLoginPasswordActivity.class, intent).setup().get();
	}

	private static void submit(Activity activity, String password) {
		((EditText) activity.findViewById(R.id.passwordInput)).setText(password);
		activity.findViewById(R.id.loginButton).performClick();
	}

	private static String dialogMessage() {
		// Reads the last dialog Robolectric recorded. If none was shown, the cast chain throws and
		// the test fails.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void registeredUserLogsInAndTheSessionIsSaved() {
		UserRoutes.User user = UserRoutes.addUser("13900000101", "abc123");
		Activity activity = open(user.mobile);

		submit(activity, "abc123");
		// getUserId returns an empty string until a session is stored, so waiting for a non-empty
		// value waits for the log-in reply.
		StandIn.waitFor(() -> !UserSession.getUserId(activity).isEmpty());

		// The saved id and token must equal the ones on the server's UserRoutes.User record for
		// this number.
		assertEquals(user.userId, UserSession.getUserId(activity));
		assertEquals(user.token, UserSession.getCurrentToken(activity));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServersError() {
		UserRoutes.User user = UserRoutes.addUser("13900000102", "abc123");
		Activity activity = open(user.mobile);

		submit(activity, "abc124");
		StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("", UserSession.getUserId(activity));
		// The record's token stays empty after a failed log-in. In the success test the same field
		// equals the saved session token.
		assertEquals("", user.token);
	}

	@Test
	public void malformedPasswordOrMissingMobileIsRefusedOnTheScreen() {
		long calls = logins();
		Activity activity = open("13900000103");
		// Five characters including a space: too short and not only letters and digits, so it is
		// refused before sending.
		submit(activity, "ab 12");
		assertEquals("请输入6-18位，数字与字母组合的密码", dialogMessage());

		// A null mobile extra tests the missing-number check on a second instance of the screen.
		Activity noMobile = open(null);
		submit(noMobile, "abc123");
		assertEquals("手机号不能为空", dialogMessage());
		// An equal count shows that neither refused submit sent a log-in request.
		assertEquals(calls, logins());
	}

	/** Log-in requests the stand-in has had; other tests' background reports may arrive meanwhile. */
	private long logins() {
		return server.calls().stream().filter(path -> path.endsWith("/user/login")).count();
	}
}
