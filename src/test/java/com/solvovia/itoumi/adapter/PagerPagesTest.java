/*
 * Checks that CenterVoucherPagerAdapter attaches the fragments it holds as a ViewPager moves to
 * them, and that three other center pager adapters count the array they get, a null one as no
 * pages.
 */
package com.solvovia.itoumi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The center's pager adapters page the fragments that their screens hand them. */
@RunWith(RobolectricTestRunner.class)
public class PagerPagesTest {

    @Test
    public void voucherPagerShowsThePageItIsMovedTo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The fragment manager adds pages into the pager by its view id, so the pager needs an id
        // before it gets an adapter.
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        Fragment[] pages = { new Fragment(), new Fragment(), new Fragment() };

        pager.setAdapter(new CenterVoucherPagerAdapter(activity.getSupportFragmentManager(), pages));
        ShadowLooper.idleMainLooper();
        // ViewPager's default offscreen limit of one keeps only the current page's neighbours, so
        // page 2 is not added while page 0 is shown.
        assertTrue(pages[0].isAdded());
        assertEquals(false, pages[2].isAdded());

        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(pages[2].isAdded());
    }

    @Test
    public void aPagerGivenNoFragmentsHasNoPages() {
        // Only getCount is called, so the null fragment managers are never touched.
        assertEquals(0, new CenterZeroPagerAdapter(null, null).getCount());
        assertEquals(0, new CenterCashDealPagerAdapter(null, null).getCount());
        assertEquals(1, new CenterZeroPlusPagerAdapter(null, new Fragment[] { new Fragment() }).getCount());
    }
}
