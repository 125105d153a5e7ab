/*
 * Drives the mobile-number log-in screen under Robolectric against a StubServer, and checks which
 * screen it starts next. Each test builds the screen with a "where" extra of 3, types a number and
 * clicks the log-in button. A known number goes to the password step and a new one goes to
 * registration, and both are read by polling the activity's queue of started intents. Refused
 * input is read from the latest alert dialog and from the request paths the server has recorded. A
 * number counts as known only if UserRoutes.addUser registered it before the screen opened.
 */
package com.solvovia.itoumi.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.identify.IdentifyRegisterActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.UserRoutes;
import server.StubServer;

/** Job 2: the mobile-number step sends a known number on to the password step, a new one to registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginMobileTest {

	/**
	 * Its calls() list of request paths lets the refusal test show that no /user/ request went
	 * out.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.pointApp();
		// Clears the static current user so that no test starts with a session left by another.
		UserSession.currentUser = null;
	}

	private static Activity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyLoginMobileActivity.class);
		// The password step must receive this same value back, which the known-number test checks.
		intent.putExtra("where", 3);
		return Robolectric.buildActivity(IdentifyLoginMobileActivity.class, intent).setup().get();
	}

	private static void next(Activity activity, String mobile) {
		((EditText) activity.findViewById(R.id.mobileInput)).setText(mobile);
		activity.findViewById(R.id.loginButton).performClick();
	}

	private static Intent waitForNextScreen(Activity activity) {
		// A one-element array is used because the lambda may only capture effectively final
		// locals. getNextStartedActivity removes the intent it returns, so the first non-null
		// result must be kept rather than read again.
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void knownNumberGoesToThePasswordStep() {
		// The user is registered before the screen opens and the number is typed, so the server
		// answers it as known.
		UserRoutes.addUser("13900000201", "abc123");
		Activity activity = open();

		next(activity, "13900000201");
		Intent next = waitForNextScreen(activity);

		assertEquals(IdentifyLoginPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000201", next.getStringExtra("mobile"));
		assertEquals(3, next.getIntExtra("where", 0));
	}

	@Test
	public void unknownNumberGoesToRegistration() {
		Activity activity = open();

		next(activity, "13900000202");
		Intent next = waitForNextScreen(activity);

		assertEquals(IdentifyRegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000202", next.getStringExtra("mobile"));
	}

	@Test
	public void emptyOrMalformedNumberIsRefusedOnTheScreen() {
		long calls = userCalls();
		Activity activity = open();

		next(activity, "");
		assertEquals("手机号不能为空", message(ShadowAlertDialog.getLatestAlertDialog()));
		// Ten digits, one short of the 11-digit numbers used elsewhere, so it fails the format
		// check rather than the empty check.
		next(activity, "1390000020");
		assertEquals("请输入正确的手机号", message(ShadowAlertDialog.getLatestAlertDialog()));

		// An unchanged /user/ count means both refusals happened on the screen before any request.
		assertEquals(calls, userCalls());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The screen's own requests; the app's start-up reports may reach the stand-in meanwhile. */
	private long userCalls() {
		return server.calls().stream().filter(path -> path.contains("/user/")).count();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
