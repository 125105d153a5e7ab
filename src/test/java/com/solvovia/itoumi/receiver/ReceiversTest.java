/*
 * Sends broadcasts to the app's receivers and observes the effects through Robolectric: started
 * activities, the latest toast, preferences and AssetMessageCache. Before each test a UserBean
 * with id u-rc and token tok-rc becomes the session user, after SessionStart.settle. A
 * token-timeout broadcast must clear that user, show the server's message and open the log-in
 * screen. Clicked pushes must open a web page, with the session appended only for the StandIn
 * host, or the asset message center. An arrived asset message must be stored and must set the
 * new-message flag.
 */
package com.solvovia.itoumi.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.messagecache.AssetMessageCache;
import com.solvovia.itoumi.module.center.ui.activity.AssetMessageCenterActivity;
import com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import com.xiaomi.mipush.sdk.j;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The app-wide receivers: a rejected token logs the user out, and a push message opens the
 * screen it names or is kept for the message center. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // settle runs before the user is installed, so the user set below is the one the receivers
        // see.
        SessionStart.settle();
        UserBean user = new UserBean();
        user.setUserId("u-rc");
        user.setToken("tok-rc");
        user.setMobile("13800000077");
        UserSession.currentUser = user;
    }

    @Test
    public void rejectedTokenLogsOutShowsTheServersWordsAndOpensLogIn() {
        Intent timeout = new Intent("com.toumi.token.timeout");
        timeout.putExtra("rev_error_msg_extra", "登录已失效，请重新登录");
        app.sendBroadcast(timeout);
        // The broadcast is handled asynchronously; the user becoming null marks the receiver as
        // done.
        StandIn.waitFor(() -> UserSession.currentUser == null);

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(IdentifyLoginMobileActivity.class.getName(), login.getComponent().getClassName());
        // The -1 default makes a missing "where" extra fail, distinct from the required value 3.
        assertEquals(3, login.getIntExtra("where", -1));
    }

    /**
     * setPackage limits delivery to receivers in the app's own package.
     */
    private static Intent push(String type, String content) {
        Intent intent = new Intent(j.ACTION);
        intent.setPackage("com.solvovia.itoumi");
        intent.putExtra(j.EXTRA_TYPE, type);
        intent.putExtra(j.EXTRA_CONTENT, content);
        return intent;
    }

    @Test
    public void clickedPushOpensItsPageWithTheSessionAndAnAssetMessageTheMessageCenter() {
        StandIn.pointApp();
        app.sendBroadcast(push(j.TYPE_CLICKED, "{\"url\":\"http://127.0.0.1/m/pandora/a\"}"));
        // Waits for the first started activity, then drains the whole queue, since a click may
        // start more than one activity.
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ArrayList<String> opened = new ArrayList<>();
        // The loop ends when getNextStartedActivity returns null, leaving the queue empty for the
        // second push.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName());
            if (WebPageActivity_SingTask.class.getName().equals(i.getComponent().getClassName())) {
                // The suffix holds the token and userId of the user set in logIn.
                assertTrue(i.getStringExtra("url").endsWith("&token=tok-rc&userId=u-rc"));
                assertTrue(i.getBooleanExtra("showCloseBtnFlag", false));
            }
        }
        assertTrue(opened.contains(WebPageActivity_SingTask.class.getName()));

        // A push that names only a msg_center tag opens the asset message center.
        app.sendBroadcast(push(j.TYPE_CLICKED, "{\"msg_center\":{\"assetMessageTag\":\"1\"}}"));
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        opened.clear();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName());
        }
        assertTrue(opened.contains(AssetMessageCenterActivity.class.getName()));
    }

    @Test
    public void clickedPushOpensAPageOfAnotherHostWithoutTheSession() {
        StandIn.pointApp();
        // For another host the URL, including its own query, is passed through unchanged.
        app.sendBroadcast(push(j.TYPE_CLICKED, "{\"url\":\"http://pages.other.example/m/pandora/a?x=1\"}"));
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        String url = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (WebPageActivity_SingTask.class.getName().equals(i.getComponent().getClassName())) {
                url = i.getStringExtra("url");
            }
        }
        assertEquals("http://pages.other.example/m/pandora/a?x=1", url);
    }

    @Test
    public void arrivedAssetMessageIsKeptForTheUserAndFlagged() {
        AssetMessageCache cache = AssetMessageCache.getInstance(app);
        int before = 0;
        // Counts stored messages across pages 0 to 19, stopping at the first empty page; loadPage
        // is called twice for each page.
        for (int p = 0; p < 20 && !cache.loadPage(p).isEmpty(); p++) {
            before += cache.loadPage(p).size();
        }
        app.sendBroadcast(push(j.TYPE_ARRIVED, "{\"msg_center\":{\"assetMessageTag\":\"2\","
                + "\"assetMessageTitle\":\"收益到账\",\"assetMessageContent\":\"10.00元\"}}"));
        // The receiver sets had_new_msg to "1" in sp_user; that flag is the signal to read the
        // cache.
        StandIn.waitFor(() -> "1".equals(app.getSharedPreferences("sp_user", 0).getString("had_new_msg", "")));

        AssetMessageBean last = null;
        int after = 0;
        // Reads all 20 pages without stopping, so last ends as the final message in page order,
        // which must be the new one.
        for (int p = 0; p < 20; p++) {
            for (AssetMessageBean m : cache.loadPage(p)) {
                last = m;
                after++;
            }
        }
        // Exactly one message was added by the push.
        assertEquals(before + 1, after);
        assertEquals("收益到账", last.getAssetMessageTitle());
    }
}
