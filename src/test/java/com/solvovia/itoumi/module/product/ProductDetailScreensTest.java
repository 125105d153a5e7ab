/*
 * Opens each product screen in one of two ways: through Buyer.productFromWebLink with a web link's
 * query, or through open(), which puts a serializable bean under the extra key the screen reads.
 * Every test starts from reset product routes and a fresh pointApp. buysThroughIdentityCheck
 * clicks a buy button and waits for the next screen, which must be IdentifyVerActivity. The wait
 * is needed because the screen opens only after a server answer. text, pull and callsTo come from
 * ProductScreens.
 */
package com.solvovia.itoumi.module.product;

import static com.solvovia.itoumi.module.product.ProductScreens.callsTo;
import static com.solvovia.itoumi.module.product.ProductScreens.pull;
import static com.solvovia.itoumi.module.product.ProductScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.CashBackBean;
import com.solvovia.itoumi.bean_v2.ProductCashBean;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.identify.IdentifyVerActivity;
import com.solvovia.itoumi.module.other.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import server.ProductRoutes;
import server.StubServer;

/** The daily, zero-plus, cash and vouchers screens: each loads its product and buys it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailScreensTest {

    private StubServer server;

    @Before
    public void pointApp() {
        ProductRoutes.reset();
        server = StandIn.pointApp();
    }

    private static <T extends Activity> T open(Class<T> screen, String key, java.io.Serializable bean) {
        // The intent names the screen's class, so building the activity from it matches how the
        // app starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, bean);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void buysThroughIdentityCheck(Activity activity, int buyButton) {
        activity.findViewById(buyButton).performClick();
        // getNextStartedActivity then consumes the intent, so a later check in the same test sees
        // only newer screens.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(IdentifyVerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyProductShowsItsRateRefreshesAndBuys() {
        Activity activity = Buyer.productFromWebLink("subProductCode=D001&prodType=3");
        StandIn.waitFor(() -> "天天盈".equals(text(activity, R.id.product_daily_prod_name_text)));
        // "0.0526" travels as a fraction and is shown truncated to two places
        assertEquals("5.26", text(activity, R.id.product_daily_year_irr_text));
        // The first append row opens a web page; that intent is taken here so it does not satisfy
        // the buy wait later.
        activity.findViewById(R.id.product_daily_append_layout1).performClick();
        assertEquals(WebPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Calls are counted before the pull, so the wait can tell the refresh's own request apart
        // from earlier loads.
        int before = callsTo(server, "/daily/queryProductList");
        ProductRoutes.PRODUCTS.get("D001").rate = new java.math.BigDecimal("3.65"); // a float's 0.0365 * 100 is 3.6499999
        pull(activity.findViewById(R.id.product_daily_content_PullToRefreshScrollView));
        // the answer is bound before buy asks again (both fill the screen's one product list)
        StandIn.waitFor(() -> callsTo(server, "/daily/queryProductList") == before + 1 && !((PullToRefreshBase<?>)
                activity.findViewById(R.id.product_daily_content_PullToRefreshScrollView)).isRefreshing());
        // The rate shown changes from 5.26 to 3.65, so the screen has bound the refreshed answer.
        assertEquals("3.65", text(activity, R.id.product_daily_year_irr_text));
        buysThroughIdentityCheck(activity, R.id.product_daily_buy_button);
    }

    @Test
    public void zeroPlusProductShowsBothRatesAndBuys() {
        Activity activity = Buyer.productFromWebLink("subProductCode=ZP01&prodType=1");
        StandIn.waitFor(() -> "定期宝Plus180天".equals(text(activity, R.id.text_product_name_product_zero_plus)));
        // Rates show two decimal places. The base rate sits inside a longer text, so only its
        // presence is checked.
        assertEquals("8.60", text(activity, R.id.text_annual_rate_product_zero_plus));
        assertEquals("180", text(activity, R.id.text_rundays_product_zero_plus));
        assertTrue(text(activity, R.id.text_base_rate_product_zero_plus).contains("8.10%"));
        buysThroughIdentityCheck(activity, R.id.button_buy_product_zero_plus);
    }

    @Test
    public void cashProductShowsItsFiguresAndBuysOnlyWhileOnSale() {
        ProductCashBean bean = new ProductCashBean();
        bean.setProdNo("C002");
        // Only the product number is set; the screen loads the name and figures from the server by
        // that number.
        ProductCashActivity activity = open(ProductCashActivity.class, "productCashBean", bean);
        StandIn.waitFor(() -> "房贷宝二号".equals(text(activity, R.id.product_cash_name)));
        assertEquals("立即投资", text(activity, R.id.submit_button));
        buysThroughIdentityCheck(activity, R.id.submit_button);

        // fully sold, the same button only gives the server's message
        ProductRoutes.Product cash = ProductRoutes.PRODUCTS.get("C002");
        cash.sold = cash.total;
        activity.findViewById(R.id.submit_button).performClick();
        // The sold-out answer arrives from the server, so the alert is waited for before its
        // message is read.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("产品已售罄", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void vouchersListTheCashBacksAndClose() {
        ArrayList<CashBackBean> list = new ArrayList<CashBackBean>();
        // Two cash backs, each of 50, with different minimum amounts; the list must show one row
        // for each.
        for (String amount : new String[] {"10000", "50000"}) {
            CashBackBean cashBack = new CashBackBean();
            cashBack.setBizminAmount(amount);
            cashBack.setCashbackAmount("50");
            list.add(cashBack);
        }
        ProductVouchersActivity activity = open(ProductVouchersActivity.class, "arrayList", list);
        assertEquals(2, ((ListView) activity.findViewById(R.id.product_vouchers_listview)).getAdapter().getCount());
        activity.findViewById(R.id.product_vouchers_close_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
