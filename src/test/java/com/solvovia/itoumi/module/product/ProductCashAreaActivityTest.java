/*
 * Drives the cash area list against the stub server's product routes. Each test starts from
 * ProductRoutes.reset and a fresh pointApp, and afterwards the routes are installed again so a
 * route replaced by a test cannot answer later tests. startList builds the screen and waits for
 * its first page. row reads a row's product number, and modesAre looks each row up in
 * ProductRoutes.PRODUCTS to compare its repay mode. The filter drawer moves only as frames are
 * drawn, so openFilter and confirmAndWait draw frames through settleDrawer before checking whether
 * it is open.
 */
package com.solvovia.itoumi.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.ProductCashBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ProductRoutes;
import server.StubServer;

/** The cash area list: sort tabs, the drawer's filters and reset, paging and opening a product. */
@RunWith(RobolectricTestRunner.class)
public class ProductCashAreaActivityTest {

    private ProductCashAreaActivity activity;
    private ListView list;

    private StubServer server;

    @Before
    public void pointApp() {
        // Reset runs before pointApp, because tests change entries of the shared PRODUCTS map,
        // such as sold.
        ProductRoutes.reset();
        server = StandIn.pointApp();
    }

    @After
    public void restoreRoutes() {
        // Reinstalls the normal routes on the same server, undoing any route a test replaced with
        // server.route.
        ProductRoutes.install(server);
    }

    private void startList() {
        activity = Robolectric.buildActivity(ProductCashAreaActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.activity_cash_list_swipetarget);
        // The first page comes from a background request. The adapter stays null until it arrives,
        // so the wait checks for null before counting rows.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    private String row(int position) {
        return ((ProductCashBean) list.getAdapter().getItem(position)).getProdNo();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the drawer slide: it moves as frames are drawn. */
    private void settleDrawer() {
        View decor = activity.getWindow().getDecorView();
        // Drawing needs a target, so a bitmap the size of the decor view is used; createBitmap
        // rejects a zero width or height, so the window must be laid out first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms move the main looper on by 960 ms. Each draw lets the drawer work
        // out its next position.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Opens the filter drawer and lets it slide in. */
    private void openFilter() {
        click(R.id.open_filter_layout);
        settleDrawer();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
    }

    /** Confirms the drawer and waits for the list of the new filter: count rows, all of one mode. */
    private void confirmAndWait(int count, String mode) {
        click(R.id.filter_confirm_button);
        settleDrawer();
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        // A null mode skips the mode check and waits on the count alone, as after a reset.
        StandIn.waitFor(() -> list.getAdapter().getCount() == count && (mode == null || modesAre(mode)));
    }

    private boolean modesAre(String mode) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // PRODUCTS is keyed by product number, so each row finds its route entry, whose
            // repayMode is compared as a string.
            if (!mode.equals(ProductRoutes.PRODUCTS.get(row(i)).repayMode)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void listsSortsFiltersResetsAndOpens() {
        ProductRoutes.Product top = ProductRoutes.PRODUCTS.get("C005");
        // C005 is set to 80 percent sold before the list loads: sold = total × 0.8. Its row's
        // progress text should then read " 80%".
        top.sold = top.total.multiply(new java.math.BigDecimal("0.8"));
        startList();
        // first page: ten rows, highest rate first, with the header's labels on tabs and drawer
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("C005", row(0));
        // the row shows how much of the product is sold
        assertEquals(" 80%", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.progress_text))
                .getText().toString());
        assertEquals("收益 ↓", ((Button) activity.findViewById(R.id.first_sort_button)).getText().toString());
        assertEquals("按月付息", ((Button) activity.findViewById(R.id.first_filter_value_third)).getText().toString());

        // the term tab sorts by term, shortest first
        click(R.id.second_sort_button);
        // The sort is applied after a new request, so the test waits for C001 to reach the top.
        StandIn.waitFor(() -> "C001".equals(row(0)));

        // monthly interest only: five of the fourteen products
        openFilter();
        click(R.id.first_filter_value_third);
        confirmAndWait(5, "2");
        // Once a filter is confirmed, the summary text is expected in the opaque ARGB color
        // 0xFFFF7200.
        assertEquals(0xFFFF7200, ((TextView) activity.findViewById(R.id.open_filter_summary_text)).getCurrentTextColor());

        // reset and confirm brings every product back
        openFilter();
        click(R.id.filter_reset_button);
        confirmAndWait(10, null);
        // The term sort chosen earlier still holds after the reset, so C001 stays first.
        assertEquals("C001", row(0));

        // a row opens its product's screen
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductCashActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's product reaches the next screen as a serialized ProductCashBean under
        // productCashBean.
        assertEquals("C001", ((ProductCashBean) next.getSerializableExtra("productCashBean")).getProdNo());
    }

    @Test
    public void loadMoreFetchesTheNextPageAndStopsAtTheLast() {
        startList();
        // Each call makes a new listener on the same activity, so whatever marks the last page is
        // not kept in a listener instance.
        new ProductCashAreaLoadMoreListener(activity).onLoadMore();
        // Fourteen rows: the first page of ten plus the four that remain.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 14);
        new ProductCashAreaLoadMoreListener(activity).onLoadMore();
        // With every row already loaded, the second call shows a toast instead of adding rows.
        assertEquals("已全部显示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHeaderErrorShowsTheServersMessage() {
        // The header route now answers with an error code and message, and the screen must show
        // the message as a toast.
        server.route("/cash/cashHeaderInfo", call -> StubServer.error("5002", "筛选条件暂不可用"));
        Robolectric.buildActivity(ProductCashAreaActivity.class).setup();
        StandIn.waitFor(() -> "筛选条件暂不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void returningAfterAHeaderErrorAsksForTheHeaderAgainAndLists() {
        server.route("/cash/cashHeaderInfo", call -> StubServer.error("5002", "筛选条件暂不可用"));
        ActivityController<ProductCashAreaActivity> page = Robolectric.buildActivity(ProductCashAreaActivity.class).setup();
        StandIn.waitFor(() -> "筛选条件暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        ProductRoutes.install(server);
        // With the normal routes back, a pause and resume makes the screen ask for the header
        // again and then list the first page of ten.
        page.pause().resume();
        ListView rows = (ListView) page.get().findViewById(R.id.activity_cash_list_swipetarget);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        assertEquals("收益 ↓", ((Button) page.get().findViewById(R.id.first_sort_button)).getText().toString());
    }
}
