/*
 * Checks NetworkErrorHandler's two entry points against a ShareActivity. showErrorToast returns
 * true for the negative failure codes and shows a message for each; it returns false for other
 * codes, so the caller goes on. logoutOnSessionTimeout reads the error code of an ErrorBean and
 * acts only on the session-ended code. It works on the static UserSession, which is why the second
 * test settles earlier session work and sets currentUser itself.
 */
package com.solvovia.itoumi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What a screen shows for each request failure, and the log-out on a session the server ended. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorHandlerTest {

    @Test
    public void eachFailureCodeShowsItsMessageAndOtherCodesGoOn() {
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();

        assertTrue(NetworkErrorHandler.showErrorToast(screen, -99));
        assertEquals("网络不可用，请您先打开网络", ShadowToast.getTextOfLatestToast());
        assertTrue(NetworkErrorHandler.showErrorToast(screen, -101));
        assertEquals("服务器忙，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(NetworkErrorHandler.showErrorToast(screen, -100));
        assertEquals("当前网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Resetting clears the latest toast, so the null check after finish proves that no toast
        // was shown for -99.
        ShadowToast.reset();
        assertFalse(NetworkErrorHandler.showErrorToast(screen, 200));
        assertFalse(NetworkErrorHandler.showErrorToast(screen, 0));
        screen.finish();
        // Once the screen is finishing, -99 still returns true: the code counts as handled even
        // though nothing is shown.
        assertTrue(NetworkErrorHandler.showErrorToast(screen, -99));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionEndedByTheServerLogsOutAndOpensLogInOnTheAssetTab() {
        SessionStart.settle();
        UserBean user = new UserBean();
        user.setUserId("u-neh");
        user.setToken("tok-neh");
        UserSession.currentUser = user;
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ErrorBean other = new ErrorBean();
        other.setErrorCode("1002");
        // Code 1002 returns false, and the unchanged token shows that the session was left alone.
        assertFalse(NetworkErrorHandler.logoutOnSessionTimeout(screen, other));
        assertEquals("tok-neh", UserSession.getCurrentToken(screen));

        ErrorBean ended = new ErrorBean();
        ended.setErrorCode("9000");
        assertTrue(NetworkErrorHandler.logoutOnSessionTimeout(screen, ended));

        // After 9000 the token reads "", so the session was logged out before the log-in screen
        // started.
        assertEquals("", UserSession.getCurrentToken(screen));
        assertEquals("您长时间未进行操作，为了您的账户安全，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(IdentifyLoginMobileActivity.class.getName(), login.getComponent().getClassName());
        // The where extra is read with -1 as its default, so a missing extra fails here instead of
        // passing by chance.
        assertEquals(3, login.getIntExtra("where", -1));
    }
}
