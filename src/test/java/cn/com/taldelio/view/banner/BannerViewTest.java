/*
 * Robolectric tests for BannerView fed three image models. setUp builds the banner in an activity,
 * records clicked positions, sets the models and runs the main looper once, so the pager and
 * indicator are filled before every test. The pager starts at raw item 3 * PAGE_OFFSET, which
 * shows page 0. Across the tests, the indicator and title follow the raw item taken modulo three.
 * Automatic paging is checked by advancing the looper clock just past the five-second interval.
 */
package cn.com.taldelio.view.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner: given images and titles, it pages by itself and on swipe and reports clicks. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    private BannerView banner;
    private BannerViewPager pager;
    private BannerCirclePageIndicator indicator;
    /**
     * Positions received by the click listener. JUnit makes a new instance per test, so the list
     * starts empty every time.
     */
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new BannerView(activity);
        activity.setContentView(banner);
        // The listener checks that every callback is an AC_CLICK before it records the position.
        banner.setmOnItemClickListener((view, action, itemId, position) -> {
            assertEquals(BannerView.AC_CLICK, action);
            clicked.add(position);
        });
        ArrayList<BannerView.BannerModel> models = new ArrayList<>();
        models.add(new BannerView.BannerModel("新手专享", "drawable://" + R.drawable.taldelio_popup_red));
        models.add(new BannerView.BannerModel("稳健理财", "drawable://" + R.drawable.taldelio_popup_blue));
        models.add(new BannerView.BannerModel("邀请好友", "drawable://" + R.drawable.taldelio_popup_green));
        banner.setBannerModels(models);
        // Runs the work posted by setBannerModels, so the pager's pages and the indicator exist
        // before tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        pager = banner.getBannerViewPager();
        indicator = (BannerCirclePageIndicator) banner.findViewById(R.id.indicator);
    }

    private String title() {
        return ((TextView) banner.findViewById(R.id.title)).getText().toString();
    }

    /**
     * The page on screen is the child whose left edge equals the pager's scroll offset; the other
     * children are off-screen neighbours. Throws when no child lines up, for example while a
     * scroll is still in progress.
     */
    private ImageView currentImage() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return (ImageView) child;
            }
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void showsTheImagesThroughTheImageLoaderWithTitleAndDots() {
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, indicator.getPageCount());
        assertEquals(0, indicator.getCurrentPage());
        assertEquals("新手专享", title());
        // The pager starts at its offset so that it can be swiped both ways.
        assertEquals(3 * BannerViewPager.PAGE_OFFSET, pager.getCurrentItem());
        ImageView image = currentImage();
        // Each image's tag holds its address, which shows which model the page displays.
        assertEquals("drawable://" + R.drawable.taldelio_popup_red, image.getTag());
        // Images load asynchronously, so waitFor polls until a drawable has been set.
        StandIn.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void pagesByItselfAfterFiveSecondsAndOnSwipe() {
        banner.startAutoChange();
        // 5100 ms is just past five seconds, so exactly one automatic turn happens: offset + 1,
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(3 * BannerViewPager.PAGE_OFFSET + 1, pager.getCurrentItem());
        assertEquals(1, indicator.getCurrentPage());

        // A swipe back lands on the first page and its title; past the last page it wraps round.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新手专享", title());
        // -1 + 3 = 2 is the raw item one step before 0 once wrapped, so it shows the third model.
        pager.setCurrentItem(-1 + 3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, indicator.getCurrentPage());
        assertEquals("邀请好友", title());
    }

    @Test
    public void keepsPagingByItselfEveryFiveSeconds() {
        banner.startAutoChange();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        // Two intervals give two turns: offset + 2, page 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(3 * BannerViewPager.PAGE_OFFSET + 2, pager.getCurrentItem());
        assertEquals(2, indicator.getCurrentPage());
    }

    @Test
    public void aClickOnAnImageReportsItsIndex() {
        // Raw item 2 of the first cycle is page 2, so the click reports 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        currentImage().performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    @Test
    public void theSameModelsAgainKeepThePageAndNoModelsHideTheBanner() {
        pager.setCurrentItem(1, false);
        ArrayList<BannerView.BannerModel> same = new ArrayList<>();
        same.add(new BannerView.BannerModel("新手专享", "drawable://" + R.drawable.taldelio_popup_red));
        same.add(new BannerView.BannerModel("稳健理财", "drawable://" + R.drawable.taldelio_popup_blue));
        same.add(new BannerView.BannerModel("邀请好友", "drawable://" + R.drawable.taldelio_popup_green));
        banner.setBannerModels(same);
        // Equal models move the pager back to the offset plus the current page, 1, so the visible
        // page does not change.
        assertEquals(3 * BannerViewPager.PAGE_OFFSET + 1, pager.getCurrentItem());

        banner.setBannerModels(new ArrayList<>());
        // An empty list makes the banner INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
