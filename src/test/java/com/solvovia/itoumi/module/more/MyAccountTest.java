/*
 * Checks the my-account screen against the session SignedIn sets up: masked phone, real name, bank
 * card label, logging out and the gesture-lock switch. Bank card fields are set on
 * UserSession.currentUser before the screen is built, so they are in place when it shows them. The
 * second test runs the switch's round trip by hand. It takes the started setup intent, pauses the
 * account screen and drives the setup screen to store a pattern. It then resumes the account
 * screen and checks that the switch label reads ON.
 */
package com.solvovia.itoumi.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.LockPatternView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @After
    public void settle() {
        SignedIn.settle();
    }

    private static String text(MoreMyAccountActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInUserAndLogsOut() {
        UserRoutes.User user = SignedIn.user("王小明");
        // Bank type, name and number must all be set on the session user before the screen is
        // built.
        UserSession.currentUser.getBankCard().setBankTypeNo("105");
        UserSession.currentUser.getBankCard().setBankName("中国建设银行");
        UserSession.currentUser.getBankCard().setBankCardNo("6227000000004321");
        MoreMyAccountActivity page = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
        // Keeps the first three and last four digits, so 13900001234 becomes 139****1234.
        assertEquals(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7), text(page, R.id.phone));
        assertEquals("王小明", text(page, R.id.accountset_name));
        // The label is the bank name plus the card's last four digits: 4321, taken from
        // 6227000000004321.
        assertEquals("中国建设银行(尾号4321)", text(page, R.id.accountset_account));

        page.findViewById(R.id.accountset_exitbutton).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSession.getUserId(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutARealNameTheCardRowIsHiddenAndTheLockSwitchShowsTheLockAndOpensSetup() {
        // With an empty name, the name row reads as not filled in and the bank card row is gone.
        SignedIn.user("");
        ActivityController<MoreMyAccountActivity> controller = Robolectric.buildActivity(MoreMyAccountActivity.class).setup();
        MoreMyAccountActivity page = controller.get();
        assertEquals("未完善", text(page, R.id.accountset_name));
        assertEquals(View.GONE, page.findViewById(R.id.accountset_bankcard).getVisibility());
        assertEquals("OFF", text(page, R.id.set_islock_psw));

        page.findViewById(R.id.set_islock_psw).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MoreLockSetupActivity.class.getName(), opened.getComponent().getClassName());
        // Pausing matches the account screen going behind the setup screen, so the later resume
        // runs as it would on a device.
        controller.pause();
        MoreLockSetupActivity setup = Robolectric.buildActivity(MoreLockSetupActivity.class, opened).setup().get();
        setup.onPatternComplete(LockPatternView.stringToPattern("1236"));
        // Two matching four-point drawings store the pattern and finish setup.
        setup.onPatternComplete(LockPatternView.stringToPattern("1236"));
        assertTrue(setup.isFinishing());
        controller.resume();
        // The label is checked only after resume, which is when the account screen shows the newly
        // stored lock.
        assertEquals("ON", text(page, R.id.set_islock_psw));
    }
}
