/*
 * Checks the zero product's screen, opened as a web link would open it, with prodType=0 and the
 * given product code. Each test resets the product routes and points the app at the stub server
 * again. The main test walks the screen in order: figures, web link, share, vouchers, pull to
 * refresh and buy. Each click's intent is taken with getNextStartedActivity, so the next check
 * sees only the intent its own click started.
 */
package com.solvovia.itoumi.module.product;

import static com.solvovia.itoumi.module.product.ProductScreens.callsTo;
import static com.solvovia.itoumi.module.product.ProductScreens.pull;
import static com.solvovia.itoumi.module.product.ProductScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.module.other.WebPageActivity;
import com.solvovia.itoumi.tools.share.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ProductRoutes;
import server.StubServer;

/** The zero product's screen: its figures, links, share, cash-back list, refresh and buy. */
@RunWith(RobolectricTestRunner.class)
public class ProductZeroActivityTest {

    private StubServer server;

    @Before
    public void pointApp() {
        ProductRoutes.reset();
        server = StandIn.pointApp();
    }

    /** The zero product's screen as a web page's link opens it. */
    private ProductZeroActivity open(String code) {
        // productFromWebLink returns a plain Activity, so the cast relies on prodType=0 opening
        // ProductZeroActivity.
        return (ProductZeroActivity) Buyer.productFromWebLink("subProductCode=" + code + "&prodType=0");
    }

    @Test
    public void showsTheProductAndItsLinksShareCashBackRefreshAndBuy() {
        ProductZeroActivity activity = open("Z001");
        // The figures arrive from the server after the screen opens, so the title is waited for
        // before anything else is read.
        StandIn.waitFor(() -> "定期宝90天".equals(text(activity, R.id.product_zero_header_title)));
        assertEquals("7.80", text(activity, R.id.product_zero_header_base_interest_text));
        assertEquals("90", text(activity, R.id.product_zero_part7_text2));
        assertEquals("30天", text(activity, R.id.product_zero_part7_text3));
        // Only the start is checked, because the amount and reward text follow it.
        assertTrue(text(activity, R.id.product_zero_part5_text2).startsWith("单笔成功投资满"));
        assertEquals("立即购买", text(activity, R.id.product_zero_buy_button));

        activity.findViewById(R.id.product_zero_weblink_1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The risk link is the server's base URL plus /web/product/Z001/risk.
        assertEquals(server.baseUrl() + "/web/product/Z001/risk", web.getStringExtra("url"));

        activity.findViewById(R.id.product_zero_share_icon).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share address is passed as a bare path, with no base URL in front, unlike the risk
        // link.
        assertEquals("/web/share/Z001", share.getStringExtra("shareUrl"));

        activity.findViewById(R.id.product_zero_part5_layout).performClick();
        Intent vouchers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductVouchersActivity.class.getName(), vouchers.getComponent().getClassName());
        // Z001's data carries a single cash back, so the vouchers list handed over has one entry.
        assertEquals(1, ((List<?>) vouchers.getSerializableExtra("arrayList")).size());

        int before = callsTo(server, "/product/introduce");
        pull(activity.findViewById(R.id.product_zero_pull_refresh_scrollview));
        // the answer is bound before buy asks again (both fill the screen's one product list)
        StandIn.waitFor(() -> callsTo(server, "/product/introduce") == before + 1 && !((PullToRefreshBase<?>)
                activity.findViewById(R.id.product_zero_pull_refresh_scrollview)).isRefreshing());

        // buy asks the server again, then goes on to the identity check with the product
        activity.findViewById(R.id.product_zero_buy_button).performClick();
        // Buying first asks the server, so the identity screen starts only after that answer and
        // is waited for.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentifyVerActivity.class.getName(), buy.getComponent().getClassName());
    }

    @Test
    public void aSoldOutProductSaysSoInsteadOfBuying() {
        ProductRoutes.Product zero = ProductRoutes.PRODUCTS.get("Z001");
        // sold equal to total makes the product sold out before the screen first loads it.
        zero.sold = zero.total;
        ProductZeroActivity activity = open("Z001");
        StandIn.waitFor(() -> "已售罄".equals(text(activity, R.id.product_zero_buy_button)));
        activity.findViewById(R.id.product_zero_buy_button).performClick();
        // The click is checked without any wait, so the screen refuses the purchase from the data
        // it already loaded. No screen starts, and an alert shows the message.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("产品已售罄", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anUnknownProductShowsTheServersMessage() {
        // The server answers an unknown code with an error, and its message must appear as a
        // toast.
        open("NOPE");
        StandIn.waitFor(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
