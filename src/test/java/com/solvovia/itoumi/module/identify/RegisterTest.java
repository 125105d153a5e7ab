/*
 * Tests the registration screen against the in-process server, which issues the SMS code that
 * UserRoutes.codeFor reads back. Each test opens IdentifyRegisterActivity as the mobile step
 * would, waits until the code request has been made, then submits and checks the server's user
 * table and the session. Countdown timers are collected and cancelled after each test, as in the
 * other identify tests.
 */
package com.solvovia.itoumi.module.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.other.WebPageActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import server.UserRoutes;

/** Job 3: registration with an SMS code the stand-in issues, then the new user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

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
	}

	/** Opens the screen as the mobile step does; it asks for a code at once. */
	private static IdentifyRegisterActivity open(String mobile) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyRegisterActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", 3);
		// The null is cast to Serializable so the call resolves to a single putExtra overload.
		intent.putExtra("userRegistOrLoginURLBean", (java.io.Serializable) null);
		IdentifyRegisterActivity activity = Robolectric.buildActivity(IdentifyRegisterActivity.class, intent).setup().get();
		// The result layout becoming visible is taken as the sign that the automatic code request
		// has completed.
		StandIn.waitFor(() -> activity.findViewById(R.id.register_result_layout).getVisibility() == View.VISIBLE);
		timers.add(activity.timer);
		return activity;
	}

	/**
	 * The field ids do not match their contents: the code goes into input_mobile and the password
	 * into input_verify_code.
	 */
	private static void submit(IdentifyRegisterActivity activity, String code, String password) {
		((EditText) activity.findViewById(R.id.input_mobile)).setText(code);
		((EditText) activity.findViewById(R.id.input_verify_code)).setText(password);
		activity.findViewById(R.id.register_submit_button).performClick();
	}

	@Test
	public void codeAndPasswordRegisterAndLogTheNewUserIn() {
		IdentifyRegisterActivity activity = open("13900000301");
		String code = UserRoutes.codeFor("13900000301", "1");
		// The send button stays disabled while the countdown started by the automatic request
		// runs.
		assertFalse(activity.sendCodeButton.isEnabled());

		submit(activity, code, "abc123");
		StandIn.waitFor(() -> !UserSession.getUserId(activity).isEmpty());

		UserRoutes.User user = UserRoutes.USERS.get("13900000301");
		// Both the user id and the token in the session must equal those of the user the server
		// just created.
		assertEquals(user.userId, UserSession.getUserId(activity));
		assertEquals(user.token, UserSession.getCurrentToken(activity));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongCodeIsRefusedByTheServer() {
		IdentifyRegisterActivity activity = open("13900000302");
		String code = UserRoutes.codeFor("13900000302", "1");
		// The wrong code is picked so it always differs from the real one: "000001" if the real
		// code is "000000", otherwise "000000".
		String wrong = code.equals("000000") ? "000001" : "000000";

		submit(activity, wrong, "abc123");
		StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// A refused code creates no user and leaves the session without a user id.
		assertFalse(UserRoutes.USERS.containsKey("13900000302"));
		assertEquals("", UserSession.getUserId(activity));
	}

	@Test
	public void countdownEndReenablesTheCodeButton() {
		IdentifyRegisterActivity activity = open("13900000303");
		// Shortening the running countdown to 2 lets it finish within the wait.
		activity.countdown = 2;

		StandIn.waitFor(() -> activity.sendCodeButton.isEnabled());

		assertEquals("获取", activity.sendCodeButton.getText().toString());
		activity.sendCodeButton.performClick();
		// The timer is read after the click, so any timer the new request starts is cancelled too.
		timers.add(activity.timer);
		assertFalse(activity.sendCodeButton.isEnabled());
	}

	@Test
	public void protocolLinkOpensTheRegistrationAgreement() {
		IdentifyRegisterActivity activity = open("13900000304");

		activity.findViewById(R.id.v_send_code).performClick();
		// The link asks for the agreement one second after the tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The intent is kept in an array because the lambda cannot assign a local, and
		// getNextStartedActivity removes what it returns.
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

		assertEquals(WebPageActivity.class.getName(), next[0].getComponent().getClassName());
		// The page address is checked through the extras' text, whatever key carries it.
		assertTrue(next[0].getExtras().toString().contains("/protocol/zhuce.html"));
	}

	@Test
	public void shortCodeOrBadPasswordIsRefusedOnTheScreen() {
		IdentifyRegisterActivity activity = open("13900000305");
		// The server's call count is taken before submitting, so that screen-side refusals can be
		// shown to send nothing.
		int calls = StandIn.server().calls().size();

		submit(activity, "12345", "abc123");
		assertEquals("验证码位数错误", LoginDialogs.message());
		// A five-digit code and a two-character password are each stopped by a dialog on the
		// screen.
		submit(activity, "123456", "ab");
		assertEquals("请输入6-18位，数字与字母组合的密码", LoginDialogs.message());

		// An unchanged count shows that neither refused submit reached the server.
		assertEquals(calls, StandIn.server().calls().size());
	}
}
