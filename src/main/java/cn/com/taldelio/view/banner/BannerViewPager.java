/*
 * A ViewPager for the banner that claims horizontal swipes from scrolling parents and shifts every
 * requested item by PAGE_OFFSET times the real page count. BannerView's adapter reports an
 * effectively endless count for more than one page, so starting at that offset leaves room to
 * scroll backwards, and the adapter maps positions back with a modulo. Only an adapter of
 * BannerView's type yields an offset; any other adapter gets zero.
 */
package cn.com.taldelio.view.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.taldelio.LibConfigs;
import cn.com.taldelio.utils.ScreenUtil;

//横幅ViewPager类，主要是防ListView跟其冲突
public class BannerViewPager extends ViewPager {
	
	private static final String TAG = "BannerViewPager";
	private static final boolean DEBUG = LibConfigs.DEBUG_LOG;
	public static final int PAGE_OFFSET = 100;
	private int mListViewTop = 0;

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		int height = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenUtil.getScreenHeight(context) : ScreenUtil.getScreenWidth(context);
	}
	
	/**
	 * E.g. 3 real pages give an offset of 300.
	 */
	private int getOffsetAmount() {
		PagerAdapter adp = getAdapter();
		if (adp instanceof BannerView.ViewPagerAdapter) {
			return ((BannerView.ViewPagerAdapter)adp).getTrueCount() * PAGE_OFFSET;
		}
		return 0;
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
			boolean ret = super.onInterceptTouchEvent(event);
			if (ret) {
				 // Once the pager takes the gesture, it asks the parent chain to stop
				 // intercepting, so an enclosing vertical list cannot steal the rest of the swipe.
				 getParent().requestDisallowInterceptTouchEvent(true);
			}
			return ret;
    }
	
	@Override
	public void setCurrentItem(int item) {
		// E.g. with 3 pages, item 0 becomes 300 and item 2 becomes 302.
		super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()));
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()), smoothScroll);
	}
	
	public void setListTop(int top) {
		mListViewTop = top;
	}

}
