/*
 * Runs the session helpers against the app's own user store. A log-in is readable at once from the
 * session and later from UserInfoManager. It survives dropping the in-memory user and reloading,
 * and clearUser wipes it. Updates must keep the token and any stored fields their new data leaves
 * empty. Store reads are polled with StandIn.waitFor because the stored copy may lag behind the
 * in-memory one.
 */
package com.solvovia.itoumi.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.module.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's session: log-in data is saved, read back after a restart and cleared at log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class UserSessionTest {

    /** The session as the app leaves it after start-up: the stored user (none here) loaded. */
    @Before
    public void startUp() {
        // Waiting here for the start-up load to finish keeps it from replacing the user that a
        // test sets a moment later.
        SessionStart.settle();
    }

    /**
     * The real name and bank card are fixed so the update test can check that an empty real name
     * in an update does not erase the stored one.
     */
    private static UserBean user(String id, String token, String mobile) {
        UserBean bean = new UserBean();
        bean.setUserId(id);
        bean.setToken(token);
        bean.setMobile(mobile);
        bean.setRealName("Zhang San");
        bean.getBankCard().setBankCardNo("6222000011112222");
        return bean;
    }

    @Test
    public void logInIsSavedReadBackAfterARestartAndClearedAtLogOut() {
        ApplicationMy app = ApplicationMy.getInstance2();
        UserSession.setCurrentUser(app, user("u100", "tok-100", "13800000100"));
        assertEquals("tok-100", UserSession.getCurrentToken(app));
        StandIn.waitFor(() -> "u100".equals(UserInfoManager.getInstance(app).getUserInfo().getUserId()));

        // A restart: the session starts empty and loads the stored user, as its start-up does.
        UserSession.currentUser = null;
        // The load fills currentUser later, so the reads below wait until it is set; the nested
        // bank card number has to come back as well.
        UserSession.loadUserAsync();
        StandIn.waitFor(() -> UserSession.currentUser != null);
        assertEquals("u100", UserSession.getUserId(app));
        assertEquals("tok-100", UserSession.getCurrentToken(app));
        assertEquals("13800000100", UserSession.getMobile(app));
        assertEquals("6222000011112222", UserSession.getBankCardNo(app));

        UserSession.saveAllAssets(app, "{\"total\":\"5\"}");
        UserSession.clearUser(app);
        // Cleared values read as empty strings, not null.
        assertEquals("", UserSession.getCurrentToken(app));
        assertEquals("", UserSession.getAllAssets(app));
        StandIn.waitFor(() -> android.text.TextUtils.isEmpty(UserInfoManager.getInstance(app).getUserInfo().getUserId()));
    }

    @Test
    public void updatesKeepTheTokenAndTheStoredValuesTheyDoNotCarry() {
        ApplicationMy app = ApplicationMy.getInstance2();
        UserSession.setCurrentUser(app, user("u200", "tok-200", "13800000200"));
        StandIn.waitFor(() -> "u200".equals(UserInfoManager.getInstance(app).getUserInfo().getUserId()));

        UserBean fresh = user("u200", "", "13900000200");
        fresh.setRealName("");
        // The update carries an empty token and an empty real name: the session keeps tok-200, and
        // the store keeps Zhang San and tok-200 while taking the new mobile.
        UserSession.updateCurrentUser(app, fresh);
        assertEquals("tok-200", UserSession.getCurrentToken(app));
        StandIn.waitFor(() -> "13900000200".equals(UserInfoManager.getInstance(app).getUserInfo().getMobile()));
        UserBean stored = UserInfoManager.getInstance(app).getUserInfo();
        assertEquals("Zhang San", stored.getRealName());
        assertEquals("tok-200", stored.getToken());

        UserSession.updateTotalMoney(app, "balance", "1.00");
        // The last call uses the totalmoney key, and 88.50 must show in the session and in the
        // store without undoing the mobile saved by the earlier update.
        UserSession.updateTotalMoney(app, "totalmoney", "88.50");
        assertEquals("88.50", UserSession.getTotalMoney(app));
        StandIn.waitFor(() -> "88.50".equals(UserInfoManager.getInstance(app).getUserInfo().getTotalMoney()));
        assertEquals("13900000200", UserInfoManager.getInstance(app).getUserInfo().getMobile());
        UserSession.clearUser(app);
        assertNull(UserSession.currentUser);
    }

    @Test
    public void anUpdateAfterLogOutKeepsItsOwnToken() {
        ApplicationMy app = ApplicationMy.getInstance2();
        UserSession.clearUser(app);
        // With no session left, the update's own token, tok-300, is the one reported.
        UserSession.updateCurrentUser(app, user("u300", "tok-300", "13800000300"));
        assertEquals("tok-300", UserSession.getCurrentToken(app));
        SignedIn.settle();
    }
}
