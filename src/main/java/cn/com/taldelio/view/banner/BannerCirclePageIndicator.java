/*
 * Draws one outlined dot per page of a bound ViewPager and fills the dot of the current page.
 * setViewPager makes this view the pager's page change listener. Page positions are reduced modulo
 * the page count, so for a looping BannerView adapter they wrap onto its true page count. Page
 * events are passed on, with reduced positions, to a listener set on this view rather than on the
 * pager.
 */
package cn.com.taldelio.view.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.com.taldelio.R;

/**
 * 横幅圆点指示器：每页一个圆点，当前页实心。绑定 ViewPager 后跟随翻页，
 * 循环横幅（BannerView.ViewPagerAdapter）按真实页数画点。
 */
public class BannerCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels; dot centers are 3 times the radius apart.
     */
    private final float mRadius;
    private final boolean mCentered;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Always stored already reduced modulo the page count.
     */
    private int mCurrentPage;

    public BannerCirclePageIndicator(Context context) {
        this(context, null);
    }

    public BannerCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(res.getColor(R.color.default_circle_indicator_page_color));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(res.getColor(R.color.default_circle_indicator_stroke_color));
        mPaintStroke.setStrokeWidth(res.getDimension(R.dimen.banner_indicator_stroke));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(res.getColor(R.color.default_circle_indicator_fill_color));
        mRadius = res.getDimension(R.dimen.banner_indicator_radius);
        mCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
    }

    /** 页数：循环横幅取其真实页数 */
    public int getPageCount() {
        // No pager or no adapter means no dots.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter instanceof BannerView.ViewPagerAdapter) {
            return ((BannerView.ViewPagerAdapter) adapter).getTrueCount();
        }
        return adapter.getCount();
    }

    /** 当前圆点的序号 */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setViewPager(ViewPager view) {
        // Setting the same pager again only redraws.
        if (mViewPager == view) {
            invalidate();
            return;
        }
        mViewPager = view;
        // Takes the pager's page change listener slot; other code receives page events through
        // this view's setOnPageChangeListener.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        // Needs a pager to be set first. The pager gets the raw position, and the dot uses it
        // reduced.
        mViewPager.setCurrentItem(item);
        mCurrentPage = truePage(item);
        invalidate();
    }

    /** 当前页圆点的颜色 */
    public void setFillColor(int color) {
        mPaintFill.setColor(color);
        invalidate();
    }

    /** 其余圆点的颜色 */
    public void setPageColor(int color) {
        mPaintPage.setColor(color);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int truePage(int position) {
        int count = getPageCount();
        // For example, a looping banner with 4 real pages at position 9 shows dot 1; with no
        // pages, 0 is used.
        return count > 0 ? position % count : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one dot is reserved, so the view is never measured empty. Width holds count
        // diameters, one radius of gap between dots, and 1 px; for example, radius 4 and 3 pages
        // give 24 + 8 + 1 = 33 px plus padding.
        int count = Math.max(getPageCount(), 1);
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = mRadius * 3;
        float left = getPaddingLeft() + mRadius;
        if (mCentered) {
            // Shifts the row so that its span of count times 3r minus r sits in the middle. For
            // example, radius 4, 3 pages and 100 px of space add (100 − 36 + 4) / 2 = 34, which
            // puts centers at 38, 50 and 62 around the midpoint 50.
            left += ((getWidth() - getPaddingLeft() - getPaddingRight()) - count * spacing + mRadius) / 2f;
        }
        float cy = getPaddingTop() + mRadius;
        for (int i = 0; i < count; i++) {
            float cx = left + i * spacing;
            // Each dot is filled with the page color, then outlined.
            canvas.drawCircle(cx, cy, mRadius, mPaintPage);
            canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
        }
        // The current dot is filled last, over its outline.
        canvas.drawCircle(left + mCurrentPage * spacing, cy, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            // Forwarded with the reduced position, so the listener sees real page numbers.
            mListener.onPageScrolled(truePage(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored reduced, then redrawn, then forwarded.
        mCurrentPage = truePage(position);
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(mCurrentPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
