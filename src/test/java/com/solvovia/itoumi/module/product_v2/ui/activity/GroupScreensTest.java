/*
 * Robolectric tests that open InvestGroupActivity and P2pGroupActivity with a MODELID extra, wait
 * for each screen to fill from ProductRoutes, and check the figures shown and the screen each tap
 * starts. Every test begins with ProductRoutes.reset(), StandIn.pointApp() and no UserSession
 * user, and ends with ProductScreens.forgetUser(), so routes and sign-in state changed by one test
 * do not reach the next. The purchase tests sign a user in through SignedIn and read the BuyParams
 * handed to BuyActivity, so the buy type can be compared for each user.
 */
package com.solvovia.itoumi.module.product_v2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.product.ProductScreens;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;
import server.ProductRoutes;

/** The abroad group and P2P group screens: they list their group's products and buy one. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    @Before
    public void pointApp() {
        // Reset first, because the reload test removes and clears entries of
        // ProductRoutes.PRODUCTS and a later test would otherwise see the shrunken list.
        ProductRoutes.reset();
        StandIn.pointApp();
        // Clearing the session user makes each screen start signed out, which the log-in test
        // relies on to be sent to IdentifyLoginMobileActivity.
        UserSession.currentUser = null;
    }

    @After
    public void logOut() {
        ProductScreens.forgetUser();
    }

    /**
     * Builds the screen through create, start and resume with the id as the MODELID extra; the P2P
     * tests pass an empty id.
     */
    private static <T extends Activity> T open(Class<T> screen, String modelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MODELID", modelId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next started screen of the given class, passing over the empty page the checks open. */
    private static Intent started(Activity activity, Class<?> screen) {
        // The predicate removes started screens of other classes one at a time and becomes true
        // only once the head of the queue is the wanted class, so the final get removes and
        // returns that same intent; how long it keeps polling rests on StandIn.waitFor.
        StandIn.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(screen.getName())) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void abroadGroupListsItsHoldingsAndOpensOne() {
        InvestGroupActivity activity = open(InvestGroupActivity.class, "G3");
        // The title is filled asynchronously, so the checks wait for it instead of reading
        // straight after setup.
        StandIn.waitFor(() -> text(activity, R.id.message_text).contains("平衡型组合"));
        assertEquals("2000人", text(activity, R.id.buy_amount_text));
        ViewGroup holdings = (ViewGroup) activity.findViewById(R.id.group_list);
        // The three rows are the holdings of group G3 as ProductRoutes serves it after reset.
        assertEquals(3, holdings.getChildCount());
        holdings.getChildAt(0).performClick();
        // the web container opens the row's address under the recommended-group page
        Intent etf = shadowOf(activity).getNextStartedActivity();
        // endsWith keeps the check independent of the base address the app is pointed at.
        assertEquals(true, etf.getStringExtra("JsbridgeEntryUrl").endsWith("/web/etf/E31"));
        assertEquals("ETF详情", etf.getStringExtra("TITLE_NAME"));
    }

    @Test
    public void p2pGroupShowsThePortfolioAndLogsInBeforeBuying() {
        P2pGroupActivity activity = open(P2pGroupActivity.class, "");
        // with no model id and three portfolios the second is shown: the daily product
        StandIn.waitFor(() -> "天天盈".equals(text(activity, R.id.portfolio_title)));
        assertEquals("100元", text(activity, R.id.portfolio_min_amount));
        assertEquals("1天", text(activity, R.id.portfolio_period));
        assertEquals("立即投资", ((Button) activity.findViewById(R.id.portfolio_buy)).getText().toString());

        // Tapping buy while signed out must start the log-in screen; started passes over any other
        // screen opened before it.
        activity.findViewById(R.id.portfolio_buy).performClick();
        started(activity, com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity.class);
    }

    @Test
    public void aReloadWithFewerPortfoliosShowsTheLastOneThenTheEmptyPage() {
        P2pGroupActivity activity = open(P2pGroupActivity.class, "");
        StandIn.waitFor(() -> "天天盈".equals(text(activity, R.id.portfolio_title)));
        // Removing two of the three portfolios leaves one, so the reload must move off the second
        // index to the only one left.
        ProductRoutes.PRODUCTS.remove("D001");
        ProductRoutes.PRODUCTS.remove("ZP01");
        ProductScreens.pull(activity.findViewById(R.id.scrollView));
        StandIn.waitFor(() -> "定期宝90天".equals(text(activity, R.id.portfolio_title)));
        // Runs main-looper tasks due within one second so the first reload's delayed work is done
        // before the list is cleared.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ProductRoutes.PRODUCTS.clear();
        ProductScreens.pull(activity.findViewById(R.id.scrollView));
        // With no portfolios left, the empty case is reported as a toast rather than as a title.
        StandIn.waitFor(() -> "没有此类产品".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A stand-in user with that real name and card, signed in through the log-in screen. */
    private static void logIn(String mobile, String realName, String cardNo) {
        // The password is fixed; only the real name and card vary, and empty strings for both are
        // the case the server turns away.
        UserRoutes.User user = UserRoutes.addUser(mobile, "pass1234");
        user.realName = realName;
        user.cardNo = cardNo;
        SignedIn.logIn(user);
    }

    /**
     * Opens the P2P group with no model id, waits for the daily portfolio and taps buy; the result
     * is the BuyParamBean extra of the intent that starts BuyActivity.
     */
    private static BuyParams buyFromTheP2pGroup() {
        P2pGroupActivity activity = open(P2pGroupActivity.class, "");
        StandIn.waitFor(() -> "天天盈".equals(text(activity, R.id.portfolio_title)));
        activity.findViewById(R.id.portfolio_buy).performClick();
        Intent buy = started(activity, com.solvovia.itoumi.module.buy.ui.activity.BuyActivity.class);
        return (BuyParams) buy.getSerializableExtra("BuyParamBean");
    }

    @Test
    public void theServersCheckDecidesBetweenBuyingAndBindingFirst() {
        // a user with a name and a card buys the daily product straight away
        logIn("13800000001", "张三", "6222000011112222");
        BuyParams params = buyFromTheP2pGroup();
        assertEquals(BuyType.BUY_DAILY, params.getBuyType());
        assertEquals("D001", params.getDailyProduct().getProdNo());

        // without a real name the server answers 1020, and the purchase starts by binding a card
        logIn("13800000002", "", "");
        // The second purchase runs after the second user is signed in and is compared by buy type
        // only.
        assertEquals(BuyType.BONDING_BUY_DAILY, buyFromTheP2pGroup().getBuyType());
    }
}
