/*
 * Exercises the change-login-password screen for a user signed in through SignedIn.user. Results
 * are read from toasts, from whether the screen finishes, from started intents, and from the
 * password and token fields of the UserRoutes.User record the server keeps. submit builds a fresh
 * screen each time, fills the old and new password fields and clicks the confirm button.
 * SignedIn.settle runs after every test.
 */
package com.solvovia.itoumi.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPasswordTest {

    @After
    public void settle() {
        SignedIn.settle();
    }

    private static MoreUpdateLoginPasswordActivity submit(String oldPassword, String newPassword) {
        MoreUpdateLoginPasswordActivity page = Robolectric.buildActivity(MoreUpdateLoginPasswordActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) page.findViewById(R.id.new_password)).setText(newPassword);
        page.findViewById(R.id.bt_forgetpassword_next).performClick();
        return page;
    }

    @Test
    public void theStandInChecksTheOldPasswordAndKeepsTheNewOne() {
        // The refused-old-password test confirms that this record's password starts as abc12345.
        UserRoutes.User user = SignedIn.user("");
        MoreUpdateLoginPasswordActivity page = submit("abc12345", "xyz98765");
        // The phone row masks the middle four digits, so 13900001234 shows as 139****1234. The
        // assertion fixes the prefix at 139.
        assertEquals("139****" + user.mobile.substring(7), ((TextView) page.findViewById(R.id.phone)).getText().toString());
        StandIn.waitFor(page::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The server changes the record in place, so the field is read directly after the screen
        // finishes.
        assertEquals("xyz98765", user.password);
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheStandIn() {
        UserRoutes.User user = SignedIn.user("");
        MoreUpdateLoginPasswordActivity page = submit("wrong1234", "xyz98765");
        StandIn.waitFor(() -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("abc12345", user.password);
    }

    @Test
    public void aSignedOutSessionIsSentToLogIn() {
        // This changes the record's token away from the one the app saved, so the app's session is
        // out of date. The test expects that to send the user to the mobile-number log-in step.
        SignedIn.user("").token = "replaced";
        MoreUpdateLoginPasswordActivity page = submit("abc12345", "xyz98765");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        StandIn.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(IdentifyLoginMobileActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedPasswordsAreRefusedOnTheScreen() {
        SignedIn.user("");
        // Counts change requests before the refused submits. An equal count at the end shows
        // neither refused submit reached the server.
        long sent = StandIn.server().calls().stream().filter(p -> p.endsWith("/user/modiypassword")).count();
        submit("", "xyz98765");
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        // "123" has three characters, below the six-character minimum.
        submit("abc12345", "123");
        assertEquals("请输入6-18位，数字与字母组合的密码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StandIn.server().calls().stream().filter(p -> p.endsWith("/user/modiypassword")).count());
    }
}
