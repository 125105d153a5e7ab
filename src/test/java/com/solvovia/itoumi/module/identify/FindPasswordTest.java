/*
 * Tests password recovery against the in-process server's UserRoutes. A test opens the password
 * step, follows its link to IdentifyFindActivity, requests a code, and submits it with the new
 * password. Logging in afterwards then shows which password the server accepts. Countdown timers
 * started on the find screen are collected in a static list and cancelled after each test.
 */
package com.solvovia.itoumi.module.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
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

/** Job 4: a forgotten password is replaced with an SMS code, and only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

	/** The screens' countdown timers run on after a screen closes; each test stops its own. */
	private static final List<Timer> timers = new ArrayList<>();

	/**
	 * Timers run on their own threads, so one left running could keep firing into a later test's
	 * screens.
	 */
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

	private static Activity passwordStep(String mobile) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyLoginPasswordActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", 3);
		return Robolectric.buildActivity(IdentifyLoginPasswordActivity.class, intent).setup().get();
	}

	private static Intent nextScreen(Activity activity) {
		// The lambda cannot assign a local variable, so the intent is kept in a one-element array.
		// getNextStartedActivity removes the intent it returns, so it must be captured on the
		// first successful read.
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** "Forgot password" on the password step, then the find screen it opens, with a code sent. */
	private static IdentifyFindActivity findScreen(String mobile) {
		return findScreenController(mobile).get();
	}

	private static ActivityController<IdentifyFindActivity> findScreenController(String mobile) {
		Activity login = passwordStep(mobile);
		// On this step, sendCodeButton is the control expected to open IdentifyFindActivity.
		login.findViewById(R.id.sendCodeButton).performClick();
		Intent find = nextScreen(login);
		assertEquals(IdentifyFindActivity.class.getName(), find.getComponent().getClassName());
		ActivityController<IdentifyFindActivity> controller = Robolectric.buildActivity(IdentifyFindActivity.class, find).setup();
		IdentifyFindActivity activity = controller.get();
		activity.findViewById(R.id.send_code_button).performClick();
		// The submit button enables only after the code request, so the code exists on the server
		// before any submit.
		StandIn.waitFor(() -> activity.findViewById(R.id.submit_button).isEnabled());
		// The timer field is read after the code is sent, when the countdown has been started.
		timers.add(activity.timer);
		return controller;
	}

	/**
	 * The field ids do not match what they receive: the code goes into input_new_password, the ID
	 * number into input_id_card and the new password into input_confirm_password.
	 */
	private static void submit(IdentifyFindActivity activity, String code, String idCard, String password) {
		((EditText) activity.findViewById(R.id.input_new_password)).setText(code);
		((EditText) activity.findViewById(R.id.input_id_card)).setText(idCard);
		((EditText) activity.findViewById(R.id.input_confirm_password)).setText(password);
		activity.findViewById(R.id.submit_button).performClick();
	}

	private static String logIn(String mobile, String password) {
		// Toasts are reset so that an earlier wrong-password toast cannot end this wait.
		ShadowToast.reset();
		Activity login = passwordStep(mobile);
		((EditText) login.findViewById(R.id.passwordInput)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		StandIn.waitFor(() -> !UserSession.getUserId(login).isEmpty() || "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// An empty user id means the server refused the password.
		return UserSession.getUserId(login);
	}

	@Test
	public void newPasswordBySmsReplacesTheOldOne() {
		UserRoutes.User user = UserRoutes.addUser("13900000401", "old111");
		IdentifyFindActivity activity = findScreen(user.mobile);
		// A user without real-name details gets no ID-number help section.
		assertEquals(View.GONE, activity.findViewById(R.id.id_find_help_layout).getVisibility());

		submit(activity, UserRoutes.codeFor(user.mobile, "1"), "", "new222");
		Intent next = nextScreen(activity);

		assertEquals("密码修改成功,请您登录", ShadowToast.getTextOfLatestToast());
		assertEquals(IdentifyLoginMobileActivity.class.getName(), next.getComponent().getClassName());
		// The old password is now refused, giving an empty user id, and only the new one returns
		// the user's id.
		assertEquals("", logIn(user.mobile, "old111"));
		assertEquals(user.userId, logIn(user.mobile, "new222"));
	}

	@Test
	public void verifiedUserMustGiveTheMatchingIdNumber() {
		UserRoutes.User user = UserRoutes.addUser("13900000402", "old111");
		user.realName = "张三";
		user.documentNo = "110101199001011234";
		IdentifyFindActivity activity = findScreen(user.mobile);
		// With realName and documentNo set, the screen shows the ID section and requires a
		// matching number.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.id_find_help_layout).getVisibility());
		String code = UserRoutes.codeFor(user.mobile, "1");

		submit(activity, code, "", "new222");
		// An empty ID number is caught on the screen before any request.
		assertEquals("请输入身份证号码", LoginDialogs.message());
		submit(activity, code, "110101199001019999", "new222");
		StandIn.waitFor(() -> "身份证号码与实名信息不符".equals(ShadowToast.getTextOfLatestToast()));
		// After a mismatched number the server-side password is still the old one.
		assertEquals("old111", user.password);

		submit(activity, code, "110101199001011234", "new222");
		StandIn.waitFor(activity::isFinishing);
		// Only the matching number lets the change through and closes the screen.
		assertEquals("new222", user.password);
	}

	@Test
	public void aRealNameCheckTheServerRefusesOnReturnShowsItsMessage() {
		UserRoutes.User user = UserRoutes.addUser("13900000403", "old111");
		ActivityController<IdentifyFindActivity> find = findScreenController(user.mobile);
		// the user leaves the screen; meanwhile the server no longer knows the number
		find.pause().stop();
		// The user record is removed while the screen is stopped, so the check the screen runs on
		// return finds no such mobile.
		UserRoutes.USERS.remove(user.mobile);
		// Toasts are reset so that only a toast raised after the return can end the wait.
		ShadowToast.reset();
		find.restart().start().resume();
		StandIn.waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
	}
}
