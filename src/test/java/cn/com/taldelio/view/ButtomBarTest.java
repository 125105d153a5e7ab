/*
 * Robolectric tests for ButtomBar. setUp gives it three tabs, each with a text, the normal and
 * selected colours and two drawables, plus a click callback that records the id and selects that
 * tab. The tests check the labels, the colour swap on selection and the badge of an ItemView.
 */
package cn.com.taldelio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main screen's bottom bar, set up as MainActivity sets it: three tabs, a click callback. */
@RunWith(RobolectricTestRunner.class)
public class ButtomBarTest {

    private Activity activity;
    private ButtomBar bar;
    private int normal;
    private int selected;
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new ButtomBar(activity);
        activity.setContentView(bar);
        // Both colours come from the library's resources and are the same values passed to
        // initItem, so a label's current text colour can be compared with them.
        normal = activity.getResources().getColor(R.color.common_text_color);
        selected = activity.getResources().getColor(R.color.common_orange_color);
        bar.initItem(activity, 0, "资产", normal, selected, R.drawable.bottombar_assets1, R.drawable.bottombar_assets2, false);
        bar.initItem(activity, 1, "发现", normal, selected, R.drawable.bottombar_find1, R.drawable.bottombar_find2, false);
        bar.initItem(activity, 2, "更多", normal, selected, R.drawable.bottombar_more1, R.drawable.bottombar_more2, false);
        // The callback itself calls setSelected, so the colour changes the tests check follow from
        // a click passing through it.
        bar.setItemClickCallback(id -> {
            clicked.add(id);
            bar.setSelected(id);
        });
    }

    /**
     * Tab views are the bar's children in the order initItem added them; each holds its label as
     * tv_bottom.
     */
    private TextView label(int tab) {
        return (TextView) bar.getChildAt(tab).findViewById(R.id.tv_bottom);
    }

    @Test
    public void tabsShowTheirTextsAndAClickReportsItsIdAndSelectsIt() {
        assertEquals(3, bar.getChildCount());
        assertEquals("发现", label(1).getText().toString());

        bar.getChildAt(1).performClick();

        assertEquals(List.of(1), clicked);
        assertEquals(selected, label(1).getCurrentTextColor());
        assertEquals(normal, label(0).getCurrentTextColor());
        assertTrue(bar.getChildAt(1).isSelected());

        // A second click moves the selection: tab 1 returns to the normal colour as tab 2 takes
        // the selected one.
        bar.getChildAt(2).performClick();
        assertEquals(normal, label(1).getCurrentTextColor());
        assertEquals(selected, label(2).getCurrentTextColor());
    }

    @Test
    public void badgeShowsACountAndClearsAtZero() {
        // Wraps the existing view of tab 2 with id 9, so the badge calls below act on that tab's
        // iv_tag_update image.
        ButtomBar.ItemView item = bar.new ItemView(9, "x", normal, selected, R.drawable.bottombar_more1,
                R.drawable.bottombar_more2, bar.getChildAt(2), false);
        ImageView badge = (ImageView) bar.getChildAt(2).findViewById(R.id.iv_tag_update);

        // A count of 120 is expected to give the badge a bitmap and a background; a count of 0
        // clears both, and showTipIcon(true) brings a background back without a count.
        item.setNumUpIcon(120, activity);
        assertNotNull(((BitmapDrawable) badge.getDrawable()).getBitmap());
        assertNotNull(badge.getBackground());

        item.setNumUpIcon(0, activity);
        assertNull(((BitmapDrawable) badge.getDrawable()).getBitmap());
        assertNull(badge.getBackground());

        item.showTipIcon(true);
        assertNotNull(badge.getBackground());
    }
}
