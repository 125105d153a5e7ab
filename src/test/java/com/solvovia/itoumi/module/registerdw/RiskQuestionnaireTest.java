/*
 * Runs TestQuestionsActivity under Robolectric against the StandIn server, with a fresh user
 * signed in before each test. The tests find the age field and the answer options by walking the
 * whole view tree by text, click them and submit, then poll with StandIn.waitFor because questions
 * and results arrive asynchronously. Results are checked in AccountOpeningRoutes.RESULTS, in the
 * session and on the result page. TestQuestionsActivity.resultStatus is a static value that every
 * activity instance shares, so start() resets it. Two tests first run
 * answersGiveTheResultTheServerComputes so that a result is already stored for the user.
 */
package com.solvovia.itoumi.module.registerdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.UserRoutes;
import server.AccountOpeningRoutes;

/** The risk questionnaire: the questions come from the stand-in, the answers give its computed result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class RiskQuestionnaireTest {

	/**
	 * Set by logIn; its userId is the key for the server-side result lookup.
	 */
	private UserRoutes.User user;

	@Before
	public void logIn() throws Exception {
		// Called before the user is added, so each test starts from the routes' reset state.
		AccountOpeningRoutes.reset();
		// The number is "1390000" plus the last four digits of nanoTime, zero-padded: a remainder
		// of 6789 gives "13900006789" and 42 gives "13900000042", so it always has 11 digits.
		user = UserRoutes.addUser(String.format("1390000%04d", System.nanoTime() % 10000), "abc123");
		// Set before SignedIn.logIn so that the signed-in user already carries the document
		// number.
		user.documentNo = "110101199001011234";
		SignedIn.logIn(user);
	}

	/**
	 * Pre-order depth-first walk: each parent is added before its children, so earlier list
	 * entries are higher or earlier in the layout.
	 */
	private static void collect(View view, List<View> out) {
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Starts at the decor view and rebuilds the list on every call, so views added after an
	 * asynchronous load are found.
	 */
	private static List<View> views(TestQuestionsActivity activity) {
		List<View> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	/**
	 * Returns the first TextView, in tree order, whose text equals the label exactly; EditText is
	 * excluded because it is itself a TextView.
	 */
	private static TextView option(TestQuestionsActivity activity, String label) {
		for (View v : views(activity)) {
			if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().equals(label)) {
				return (TextView) v;
			}
		}
		// Fails the test and names the missing label instead of returning null.
		throw new AssertionError("no option " + label);
	}

	/**
	 * The first EditText in traversal order is taken as the age field.
	 */
	private static EditText ageField(TestQuestionsActivity activity) {
		for (View v : views(activity)) {
			if (v instanceof EditText) {
				return (EditText) v;
			}
		}
		throw new AssertionError("no age field");
	}

	private TestQuestionsActivity start() {
		// Reset before the activity is built, because the static keeps whatever value an earlier
		// activity left.
		TestQuestionsActivity.resultStatus = 0;
		TestQuestionsActivity activity = Robolectric.buildActivity(TestQuestionsActivity.class).setup().get();
		// The questions load asynchronously; the form counts as ready once any EditText exists in
		// the tree.
		StandIn.waitFor(() -> {
			for (View v : views(activity)) {
				if (v instanceof EditText) {
					return true;
				}
			}
			return false;
		});
		return activity;
	}

	@Test
	public void answersGiveTheResultTheServerComputes() {
		TestQuestionsActivity activity = start();
		// Age 35 with options C, D and C must yield "积极型", the type the assertions below expect.
		ageField(activity).setText("35");
		option(activity, "C.3年以上").performClick();
		option(activity, "D.30%以上").performClick();
		option(activity, "C.5年以上").performClick();
		activity.findViewById(R.id.btn_question_submit).performClick();
		// Submitting finishes the activity; the checks on the server and the session only run
		// after that.
		StandIn.waitFor(activity::isFinishing);
		// optString returns "" when investName is absent, so a missing result fails as a mismatch,
		// not an exception.
		assertEquals("积极型", AccountOpeningRoutes.RESULTS.get(user.userId).optString("investName"));
		assertEquals("积极型", UserSession.currentUser.getInvestName());
		assertTrue(UserSession.getIsEvaluated(activity));
	}

	/**
	 * Counts live threads whose names start with "Timer-", the default name java.util.Timer gives
	 * its thread.
	 */
	private static long timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	/** The finance tab's button opens the questionnaire at the result kept for the user. */
	private static TestQuestionsActivity resultPage() {
		// A bare Activity serves as the caller so that the intent Navigator builds (request code
		// 200) can be taken from its shadow and used to build the questionnaire.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		Navigator.startTestQuestions(caller, 200);
		TestQuestionsActivity activity = Robolectric.buildActivity(TestQuestionsActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		// The page is ready once tv_invest_name shows the type stored by the earlier submission.
		StandIn.waitFor(() -> "积极型".equals(((TextView) activity.findViewById(R.id.tv_invest_name)).getText().toString()));
		return activity;
	}

	@Test
	public void retakeOnTheResultPageGoesBackToTheQuestions() {
		// Runs the whole first test as setup, so a stored result exists for this user.
		answersGiveTheResultTheServerComputes();
		TestQuestionsActivity activity = resultPage();
		activity.findViewById(R.id.tv_result_retry).performClick();
		StandIn.waitFor(() -> views(activity).stream().anyMatch(v -> v instanceof EditText));
		// After retake the static status must be 100; start() does not run here, so only the
		// retake click can have set it.
		assertEquals(100, TestQuestionsActivity.resultStatus);
		// the new answers give a new result, shown on the result page
		ageField(activity).setText("65");
		option(activity, "A.没有经验").performClick();
		option(activity, "A.不能亏损").performClick();
		option(activity, "A.1年以内").performClick();
		activity.findViewById(R.id.btn_question_submit).performClick();
		StandIn.waitFor(() -> "保守型".equals(((TextView) activity.findViewById(R.id.tv_invest_name)).getText().toString()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void nextOnTheResultPageClosesItAsEvaluated() {
		answersGiveTheResultTheServerComputes();
		TestQuestionsActivity activity = resultPage();
		// The shadow's list holds every broadcast sent so far; its size before the click is the
		// index where the new one appears.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		int before = sent.size();
		activity.findViewById(R.id.btn_next).performClick();
		assertTrue(activity.isFinishing());
		// Exactly one broadcast is sent by the click.
		assertEquals(before + 1, sent.size());
		assertEquals("BROADCAST_EVALUATED", sent.get(before).getStringExtra("BROADCAST_AUTHEN_TYPE"));
	}

	@Test
	public void tappingQuestionHeadersLeavesNoTimerRunning() {
		TestQuestionsActivity activity = start();
		// Waits until no timer thread remains from before, so the final check measures only the
		// header taps.
		StandIn.waitFor(() -> timers() == 0);
		// Headers are tapped in the order 2, 3, 1; each click goes to the parent of the header's
		// text view.
		for (String title : new String[]{"2. 您能承受的最大亏损", "3. 您的投资期限", "1. 您的投资经验"}) {
			((View) option(activity, title).getParent()).performClick();
		}
		// Passes only once no "Timer-" thread is left alive after the taps.
		StandIn.waitFor(() -> timers() == 0);
	}

	@Test
	public void anUnansweredQuestionStopsTheSubmitBeforeTheServer() {
		TestQuestionsActivity activity = start();
		// Counts server calls before the submit; an unchanged count afterwards proves the
		// incomplete form sent no request.
		int calls = StandIn.server().calls().size();
		option(activity, "A.没有经验").performClick();
		activity.findViewById(R.id.btn_question_submit).performClick();
		assertEquals(calls, StandIn.server().calls().size());
		assertFalse(activity.isFinishing());
	}
}
