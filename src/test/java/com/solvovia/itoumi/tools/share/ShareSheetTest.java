/*
 * Opens ShareActivity with share extras or through its launch helpers, then clicks its target
 * buttons. ShareSDK here records each share, with its platform and params, in a list that grows
 * across tests. It answers with success, or with a cancel when userCancels is set. Results reach
 * the screen as toasts or an alert, which the tests wait for because they may come after the click
 * returns. Indices taken before each click pick out the new share from earlier ones.
 */
package com.solvovia.itoumi.tools.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet hands the link to ShareSDK for each target and shows what the SDK reports. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /**
     * userCancels and dandelionMode are static, so a test that sets them would change every test
     * that runs after it in the same process.
     */
    @After
    public void reset() {
        ShareSDK.userCancels = false;
        ShareActivity.dandelionMode = false;
    }

    /**
     * setup() takes the sheet through create, start and resume, so its buttons are laid out and
     * clickable.
     */
    private static ShareActivity open(String title, String content, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("shareTitle", title);
        intent.putExtra("shareContent", content);
        intent.putExtra("shareUrl", url);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void wechatGetsTheTitleAndLinkAndSuccessIsShown() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm makes WeChat count as installed; the next
        // test leaves it out and gets an alert instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShareActivity sheet = open("Earn more", "A fund for you", "http://127.0.0.1/p/1");
        int before = ShareSDK.sent().size();

        sheet.findViewById(R.id.wechat_button).performClick();
        StandIn.waitFor(() -> "微信分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareSDK.Share share = ShareSDK.sent().get(before);
        assertEquals(Wechat.NAME, share.platform);
        assertEquals("Earn more", share.params.get("title"));
        assertEquals("http://127.0.0.1/p/1", share.params.get("url"));
        assertEquals(4, share.params.get("shareType"));
    }

    @Test
    public void withoutWechatAnAlertIsShownAndNothingIsShared() {
        ShareActivity sheet = open("t", "c", "http://127.0.0.1/p/2");
        int before = ShareSDK.sent().size();

        sheet.findViewById(R.id.wechat_moments_button).performClick();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No WeChat package is installed in this test, so the moments click stops at the alert and
        // the recorded list keeps its size.
        assertEquals(before, ShareSDK.sent().size());
    }

    @Test
    public void weiboGetsTextWithTheLinkAndACancelShowsNothing() throws Exception {
        ShareSDK.userCancels = true;
        // Old toasts are cleared first, so the null check at the end sees only this test's toasts.
        ShadowToast.reset();
        ShareActivity sheet = open("t", "Hi ", "http://127.0.0.1/p/3");
        int before = ShareSDK.sent().size();

        sheet.findViewById(R.id.weibo_button).performClick();
        StandIn.waitFor(() -> ShareSDK.sent().size() > before);
        // The pause and the extra waitFor give any late cancel handling time to post a toast
        // before its absence is asserted.
        Thread.sleep(50);
        StandIn.waitFor(() -> true);

        assertEquals(SinaWeibo.NAME, ShareSDK.sent().get(before).platform);
        // Weibo gets a single text: the content followed directly by the link.
        assertEquals("Hi http://127.0.0.1/p/3", ShareSDK.sent().get(before).params.get("text"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dandelionLinkShowsTheMenuAndSharesTheLinksOwnUrl() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries the share fields as query parameters; launch starts the sheet through
        // the page, so the intent is taken from the page's started activities and built by hand.
        ShareActivity.launch(page, "http://127.0.0.1/d?dandelionPageId=true&shareTitle=T&shareUrl=http://127.0.0.1/x");
        Intent started = shadowOf(page).getNextStartedActivity();
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_menu_layout).getVisibility());
        int before = ShareSDK.sent().size();

        sheet.findViewById(R.id.qzone_button).performClick();
        StandIn.waitFor(() -> "QZone分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // QZone receives the shareUrl parameter, not the link's own address.
        assertEquals("http://127.0.0.1/x", ShareSDK.sent().get(before).params.get("url"));
    }

    @Test
    public void dandelionLinkSharesItsOwnTitleTextAndImage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.launch(page, "http://127.0.0.1/d?dandelionPageId=true&shareTitle=T&shareContent=C&shareImage=http://127.0.0.1/i.png");
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        int before = ShareSDK.sent().size();

        sheet.findViewById(R.id.qzone_button).performClick();
        StandIn.waitFor(() -> ShareSDK.sent().size() > before);
        ShareSDK.Share share = ShareSDK.sent().get(before);
        assertEquals("T", share.params.get("title"));
        assertEquals("C", share.params.get("text"));
        assertEquals("http://127.0.0.1/i.png", share.params.get("imageUrl"));
    }

    @Test
    public void aContentShareAfterADandelionSheetsProfileButtonSharesItsOwnFields() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.launch(page, "http://127.0.0.1/d?dandelionPageId=true&shareTitle=T&shareUrl=http://127.0.0.1/x");
        ShareActivity dandelion = Robolectric.buildActivity(ShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        dandelion.findViewById(R.id.profile_button).performClick();
        assertEquals(WebPageActivity_SingTask.class.getName(),
                shadowOf(dandelion).getNextStartedActivity().getComponent().getClassName());

        ShareActivity.launchWithContent(page, "Earn more", "A fund for you", null, "http://127.0.0.1/p/4");
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // After the dandelion sheet, a sheet for plain content hides the menu and shares only the
        // title, text and url passed to launchWithContent.
        assertEquals(View.GONE, sheet.findViewById(R.id.share_menu_layout).getVisibility());
        int before = ShareSDK.sent().size();

        sheet.findViewById(R.id.qzone_button).performClick();
        StandIn.waitFor(() -> ShareSDK.sent().size() > before);
        ShareSDK.Share share = ShareSDK.sent().get(before);
        assertEquals("Earn more", share.params.get("title"));
        assertEquals("A fund for you", share.params.get("text"));
        assertEquals("http://127.0.0.1/p/4", share.params.get("url"));
    }
}
