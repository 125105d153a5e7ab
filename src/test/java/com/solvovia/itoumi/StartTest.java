/*
 * Drives the app's launch under Robolectric, with requests going to StandIn's server, and checks
 * which activity the splash opens on a first run, a later run, a newer reported version and a set
 * lock. It also checks that a stored server address reaches ApiUrls, and how the main screen's
 * bottom bar and back key behave. setUp and tearDown clear the static state that outlives a single
 * test. Each test then sets shared preferences, VersionRoutes.latestVersion or a logged-in user
 * with a lock before calling launch(). launch() builds SplashActivity from the launch intent and
 * collects the screens it starts.
 */
package com.solvovia.itoumi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.module.login.GuideActivity;
import com.solvovia.itoumi.config.GeneralConfigManager;
import com.solvovia.itoumi.config.SplashManager;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.login.SplashActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginPasswordActivity;
import com.solvovia.itoumi.module.more.MoreLockActivity;
import com.solvovia.itoumi.module.more.MoreLockSetupActivity;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.module.more.ui.fragment.MoreFragment;
import com.solvovia.itoumi.module.other.ApkUpdateActivity;
import com.solvovia.itoumi.module.product_v2.ui.fragment.SmartFinanceFragment_V2;
import com.solvovia.itoumi.tools.IpAddressStore;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.VersionRoutes;
import server.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: from the launcher to the guide, the main screen, the update offer or the lock. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test is a fresh start of the process: the splash's once-per-process flag is clear.
		Field initialized = SplashActivity.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		app = RuntimeEnvironment.getApplication();
		// pointApp sets the base URL to StandIn's server and an empty path prefix, so the start's
		// requests reach its routes; latestVersion 1.0 is the default that a test may raise.
		StandIn.pointApp();
		VersionRoutes.latestVersion = "1.0";
		// One version check before the splash, so that the first request's class loading does not
		// outlast the splash's three-second countdown.
		new HttpRequestThread(ApiUrls.getVersionUpdateUrl(), new RequestBuilder(app).toJson(), null, new Handler()).run();
	}

	@After
	public void tearDown() throws Exception {
		// The next test starts a fresh process too: the splash's configuration singletons go.
		for (Class<?> type : new Class<?>[] {SplashManager.class, GeneralConfigManager.class}) {
			// Each class keeps its singleton in a static field named instance; nulling it makes
			// the next getter build a new one, and a renamed field makes getDeclaredField throw
			// and fail every test.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The latest version and the current user are static as well, so a test's 9.0 or logged-in
		// user would otherwise carry into the next test.
		VersionRoutes.latestVersion = "1.0";
		UserSession.currentUser = null;
	}

	/** Launches the manifest's launcher and returns the screens it opens, the last opened first. */
	private List<String> launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Pins the manifest's launcher to SplashActivity, so a change of launcher fails here
		// rather than in the later screen checks.
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the splash through create, start and resume; the activities it starts
		// afterwards are only recorded by Robolectric as intents, not launched.
		Robolectric.buildActivity(SplashActivity.class, intent).setup();
		List<String> opened = new ArrayList<>();
		// Each poll drains every intent recorded so far, and waitFor stops at the first poll that
		// found any; a screen started after that poll is not in the list, and with none at all
		// waitFor fails after five seconds.
		StandIn.waitFor(() -> {
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
				opened.add(next.getComponent().getClassName());
			}
			return !opened.isEmpty();
		});
		return opened;
	}

	private void notFirstRun() {
		// commit() writes the flag synchronously, so the splash reads isFirstIn as false; without
		// it the key is absent and the start goes to the guide, as firstRunOpensGuide relies on.
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
	}

	@Test
	public void laterRunOpensMainScreen() throws Exception {
		notFirstRun();
		assertEquals(MainActivity.class.getName(), launch().get(0));
	}

	@Test
	public void firstRunOpensGuide() throws Exception {
		assertEquals(GuideActivity.class.getName(), launch().get(0));
	}

	@Test
	public void newerVersionOpensUpdateScreen() throws Exception {
		notFirstRun();
		// With 9.0 reported as the latest version, the splash's version check ends on
		// ApkUpdateActivity instead of the main screen.
		VersionRoutes.latestVersion = "9.0";
		assertEquals(ApkUpdateActivity.class.getName(), launch().get(0));
	}

	@Test
	public void storedServerAddressIsApplied() {
		// Stores a base address, the prefix /p and encryption off; onCreate reads them back, and
		// the update URL is base, then prefix, then /version/update.
		IpAddressStore.saveIpInfo(app, "http://127.0.0.1:9", "/p", "false");
		app.onCreate();
		assertEquals("http://127.0.0.1:9/p/version/update", ApiUrls.getVersionUpdateUrl());
	}

	@Test
	public void eachBottomBarLabelOpensThePageItNamesAndBackAsksBeforeExit() throws Exception {
		notFirstRun();
		assertEquals(MainActivity.class.getName(), launch().get(0));
		// The MainActivity the splash started is only a recorded intent, so a new one is built to
		// inspect its bottom bar.
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup bar = screen.findViewById(R.id.bottomBar);
		Map<String, Class<?>> pages = Map.of("理财", SmartFinanceFragment_V2.class,
				"资产", AssetManagementFragment_V3.class, "更多", MoreFragment.class);
		// The count check makes the loop below cover every bar child, one per label in the map.
		assertEquals(pages.size(), bar.getChildCount());
		// Children are clicked from last to first; idling the main looper after each click lets
		// the fragment transaction commit before the fragments are read.
		for (int i = bar.getChildCount() - 1; i >= 0; i--) {
			String label = ((TextView) bar.getChildAt(i).findViewById(R.id.tv_bottom)).getText().toString();
			bar.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = null;
			// shown ends as the last fragment in the manager's list that is not hidden; if none is
			// visible it stays null, isInstance(null) is false and the assertion fails with the
			// label in its message.
			for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
				if (!f.isHidden()) {
					shown = f;
				}
			}
			assertTrue(label + " opened " + shown, pages.containsKey(label) && pages.get(label).isInstance(shown));
		}
		// A single back press must only show the exit toast and leave the activity unfinished.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void loggedInWithALockOpensTheLockScreen() throws Exception {
		notFirstRun();
		// The session's own start-up load of the stored user is over before the user logs in.
		SessionStart.settle();
		// addUser registers the account with UserRoutes, so the login below is answered by
		// StandIn's server.
		UserRoutes.User user = UserRoutes.addUser("13900000404", "abc123");
		Intent intent = new Intent(app, IdentifyLoginPasswordActivity.class);
		intent.putExtra("mobile", user.mobile);
		intent.putExtra("where", 3);
		Activity login = Robolectric.buildActivity(IdentifyLoginPasswordActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.passwordInput)).setText("abc123");
		login.findViewById(R.id.loginButton).performClick();
		// waitFor idles the main looper until the session's user id equals the one UserRoutes gave
		// the account.
		StandIn.waitFor(() -> user.userId.equals(UserSession.getUserId(app)));
		MoreLockSetupActivity setup = Robolectric.buildActivity(MoreLockSetupActivity.class).setup().get();
		// The same pattern is completed twice on the setup screen; launch below then expects the
		// lock screen.
		setup.onPatternComplete(LockPatternView.stringToPattern("1236"));
		setup.onPatternComplete(LockPatternView.stringToPattern("1236"));
		// Drains the intents the login and lock setup screens recorded, so launch's list holds
		// only what the splash opened.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		// The lock screen is started last, above the main screen.
		assertEquals(MoreLockActivity.class.getName(), launch().get(0));
	}
}
