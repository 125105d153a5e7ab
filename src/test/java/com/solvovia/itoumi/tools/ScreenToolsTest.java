/*
 * Exercises the helpers behind the buy and asset screens: two voucher selection rules and their
 * reset, size and colour spans over a character range, RemoteViews image actions on
 * AnimatedImageView, and a per-screen countdown held by the CacheManager singleton. The voucher
 * tests read each result back from the list's own totals and per-voucher flags.
 */
package com.solvovia.itoumi.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.animation.AnimatedImageView;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;

/** The voucher choice, text spans and countdown that the buy and asset screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenToolsTest {

    /**
     * The first argument goes into the voucher count field, which is the figure
     * selectWithinBalance is checked against; one voucher is added per value, in the given order.
     */
    private static VoucherListBean vouchers(String balance, String... values) {
        VoucherListBean list = new VoucherListBean();
        list.setVoucherCount(balance);
        for (String value : values) {
            VoucherBean bean = new VoucherBean();
            bean.setGiftValue(value);
            list.getList().add(bean);
        }
        return list;
    }

    @Test
    public void vouchersAreChosenInOrderWithinTheBalanceOrSkippedPastTheLimit() {
        // With 35 available, 10 and 20 are taken (30); 50 would pass 35, and the 1 after it stays
        // unselected as well, so this walk ends at the first voucher that does not fit.
        VoucherListBean byBalance = VoucherSelector.selectWithinBalance(vouchers("35", "10", "20", "50", "1"), "-1");
        assertEquals("30", byBalance.getSelectMoney());
        assertEquals("2", byBalance.getSelectCount());
        assertFalse(byBalance.getList().get(3).getSelectedFlag());

        VoucherListBean byAmount = vouchers("0", "50", "20", "10", "5");
        ArrayList<VoucherBean> chosen = new ArrayList<>();
        // Here the 50, above the 35 limit, is skipped and the walk goes on: 20 and 10 are chosen
        // (30), and the 5 would still fit, but the count of 2 has been reached.
        VoucherSelector.selectWithinAmount(byAmount, "2", new BigDecimal("35"), chosen);
        assertEquals(2, chosen.size());
        assertEquals("30", byAmount.getSelectMoney());
        assertFalse(byAmount.getList().get(0).getSelectedFlag());
        assertFalse(byAmount.getList().get(3).getSelectedFlag());

        VoucherSelector.clearSelection(byAmount);
        assertEquals("0", byAmount.getSelectCount());
        assertFalse(byAmount.getList().get(1).getSelectedFlag());
    }

    @Test
    public void aCountAboveTheVouchersSelectsThemAll() {
        // A count of 3 with only two vouchers: both fit within 35 and both are chosen, 10 + 20 =
        // 30.
        assertEquals("30", VoucherSelector.selectWithinBalance(vouchers("35", "10", "20"), "3").getSelectMoney());
    }

    @Test
    public void spansSizeAndColourTheGivenRange() {
        SpannableString sized = TextSpans.sizedSpan(RuntimeEnvironment.getApplication(), "余额 1,000.00元", 12, 3, 11);
        AbsoluteSizeSpan size = sized.getSpans(0, sized.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(3, sized.getSpanStart(size));
        // The span holds pixels: the 12 dp figure times the display density, plus 0.5, cut to an
        // int; for example, 12 × 1.5 + 0.5 = 18.5 gives 18.
        assertEquals((int) (12 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 0.5f), size.getSize());

        SpannableString coloured = TextSpans.coloredSpan("已选2张", "#008dfe", 2, 3);
        assertEquals(Color.parseColor("#008dfe"), coloured.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals("", TextSpans.coloredSpan(null, "#008dfe", 2, 3).toString());
    }

    @Test
    public void aRemoteViewsImageReachesTheAnimatedImageView() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        AnimatedImageView image = new AnimatedImageView(screen);
        image.setId(View.generateViewId());
        root.addView(image);
        // The layout resource only names the RemoteViews; reapply runs its actions against the
        // given root, where the image is found by its generated id.
        RemoteViews views = new RemoteViews(screen.getPackageName(), R.layout.asset_message_list_item);
        views.setImageViewResource(image.getId(), R.drawable.asset_msg_icon_info);
        views.reapply(screen, root);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void countdownIsGivenOnlyToTheScreenThatStartedIt() {
        Activity sms = Robolectric.buildActivity(Activity.class).get();
        CacheManager.getInstance().startTimer(sms, 60, System.currentTimeMillis() - 5000);
        int left = CacheManager.getInstance().getRemainingSeconds(sms);
        // The timer was started 5000 ms in the past with 60 s, so 55 seconds remain, or 54 if a
        // second boundary passes during the call.
        assertTrue(left >= 54 && left <= 55);
        assertEquals(0, CacheManager.getInstance().getRemainingSeconds(RuntimeEnvironment.getApplication()));

        CacheManager.getInstance().startTimer(sms, 60, System.currentTimeMillis());
        assertEquals(0, CacheManager.getInstance().getRemainingSeconds(sms));
    }
}
