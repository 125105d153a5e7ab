/*
 * Tests the gesture-lock screens: setup, unlocking, the five-try limit and the lock screen that
 * opens on return from the background. Before each test the user signs in through SignedIn and the
 * per-user preferences file lock_<userId> is cleared. The static AppConfig flags closingLock and
 * changingLock are also reset, because statics outlive a single test. Patterns go straight to
 * onPatternComplete as digit strings turned into cells by LockPatternView.stringToPattern, with no
 * touch drawing. Results are read from the stored lock_key, on-screen labels, toasts, dialogs and
 * whether the screen finishes.
 */
package com.solvovia.itoumi.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.widget.LockPatternView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @After
    public void settle() {
        SignedIn.settle();
    }

    private SharedPreferences lock;
    private String userId;

    @Before
    public void signIn() {
        userId = SignedIn.user("").userId;
        Context app = RuntimeEnvironment.getApplication();
        // Preferences are named per user, so a lock stored for one account lives in a file of its
        // own.
        lock = app.getSharedPreferences("lock_" + userId, Context.MODE_PRIVATE);
        // commit writes synchronously, so the file is empty before any screen reads it.
        lock.edit().clear().commit();
        AppConfig.closingLock = false;
        AppConfig.changingLock = false;
    }

    private static TextView text(android.app.Activity page, int id) {
        return (TextView) page.findViewById(id);
    }

    @Test
    public void setupStoresAPatternDrawnTwice() {
        MoreLockSetupActivity setup = Robolectric.buildActivity(MoreLockSetupActivity.class).setup().get();
        // The first drawing is only remembered; lock_key is written only after a second, matching
        // drawing.
        setup.onPatternComplete(LockPatternView.stringToPattern("1236"));
        assertEquals("请再次设置解锁图案", text(setup, R.id.tv_lock_text).getText().toString());

        setup.onPatternComplete(LockPatternView.stringToPattern("1236"));
        assertEquals("1236", lock.getString("lock_key", null));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void setupRefusesAShortPatternAndAMismatch() {
        MoreLockSetupActivity setup = Robolectric.buildActivity(MoreLockSetupActivity.class).setup().get();
        // Three points, one under the four-point minimum, so the warning label is set and nothing
        // is stored.
        setup.onPatternComplete(LockPatternView.stringToPattern("123"));
        assertEquals("请至少连接4个点!", text(setup, R.id.waring).getText().toString());

        setup.onPatternComplete(LockPatternView.stringToPattern("1478"));
        // A valid first drawing followed by a different second one is a mismatch. The stored key
        // stays empty and the retry button becomes visible.
        setup.onPatternComplete(LockPatternView.stringToPattern("1475"));
        assertEquals("两次输入不一致，请重新输入!", text(setup, R.id.waring).getText().toString());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.right_btn).getVisibility());
        assertNull(lock.getString("lock_key", null));
        assertFalse(setup.isFinishing());

        // The retry button starts over from the first drawing.
        setup.findViewById(R.id.right_btn).performClick();
        setup.onPatternComplete(LockPatternView.stringToPattern("2589"));
        setup.onPatternComplete(LockPatternView.stringToPattern("2589"));
        assertEquals("2589", lock.getString("lock_key", null));
    }

    @Test
    public void theRightPatternUnlocks() {
        // Stores the pattern directly under lock_key, the key the setup screen writes.
        lock.edit().putString("lock_key", "14789").commit();
        MoreLockActivity page = Robolectric.buildActivity(MoreLockActivity.class).setup().get();
        page.onPatternComplete(LockPatternView.stringToPattern("14789"));
        assertTrue(page.isFinishing());
        assertEquals("14789", lock.getString("lock_key", null));
    }

    @Test
    public void fiveWrongPatternsLogTheUserOut() {
        lock.edit().putString("lock_key", "14789").commit();
        MoreLockActivity page = Robolectric.buildActivity(MoreLockActivity.class).setup().get();
        page.onPatternComplete(LockPatternView.stringToPattern("1478"));
        // After the first wrong try the message counts four left, so the loop's four more make
        // five in all.
        assertEquals("密码错啦，还可以输入4次", text(page, R.id.tv_lock_error).getText().toString());
        for (int i = 0; i < 4; i++) {
            page.onPatternComplete(LockPatternView.stringToPattern("1478"));
        }
        // Lets the work posted to the main looper, such as the logout and the dialog, run before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("", UserSession.getUserId(page));
        assertEquals("密码错误！", text(page, R.id.tv_lock_error).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPatternsWhileClosingTheLockKeepTheUserSignedIn() {
        lock.edit().putString("lock_key", "14789").commit();
        // With closingLock set, five failures only abandon turning the lock off: the user stays
        // signed in.
        AppConfig.closingLock = true;
        MoreLockActivity page = Robolectric.buildActivity(MoreLockActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            page.onPatternComplete(LockPatternView.stringToPattern("1478"));
        }
        assertTrue(page.isFinishing());
        assertEquals(userId, UserSession.getUserId(page));
        assertEquals("手势密码未关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReturnFromTheBackgroundAfterTheLockTimeOpensTheLockScreen() throws Exception {
        lock.edit().putString("lock_key", "14789").commit();
        // Saved so the finally block can restore the static for later tests.
        long lockTime = AppState.lockTimeout;
        // The lock time, shortened so that the run need not wait five minutes.
        AppState.lockTimeout = 100;
        try {
            ActivityController<MoreMyAccountActivity> account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup();
            account.pause().stop();
            // Sleeping 200 ms outlasts the shortened timeout of 100, so the time away counts as
            // long enough.
            Thread.sleep(200);
            // Drains the intents started before going to the background, so the one read after
            // resume is the one the return starts.
            while (shadowOf(account.get()).getNextStartedActivity() != null) {
            }
            account.restart().start().resume();
            Intent next = shadowOf(account.get()).getNextStartedActivity();
            // Compares names so that a missing intent fails the assertion with null instead of
            // throwing a NullPointerException.
            assertEquals(MoreLockActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        } finally {
            AppState.lockTimeout = lockTime;
        }
    }
}
