/*
 * A RelativeLayout sized as a banner strip: onMeasure takes the width from an exact parent size or
 * else the header width, and always uses the header height. init computes the header width from
 * the screen width, or the screen height in landscape, and the height as that width divided by
 * 2.45. If no layout params exist yet, it installs params with the header width and a height of
 * 164. Every layout and measure pass is logged.
 */
package cn.com.taldelio.view.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.taldelio.utils.ScreenUtil;

public class MYRelativeLayout extends RelativeLayout {
	
	private static final String TAG = "BannerView";
	private static final boolean DEBUG = true;

	protected Context mContext = null;
	protected int mHeaderHeight = 0;	//手机屏宽 / 宽高比
	protected int mHeaderWidth = 0;

	public MYRelativeLayout(Context context) {
		super(context);
		init(context);
	}
	
	public MYRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MYRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * E.g. a 720 px portrait width gives 720 / 2.45 = 293.8, stored as 293.
	 */
	protected void init(Context context) {
		mContext = context;
		mHeaderWidth = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenUtil.getScreenHeight(context) : ScreenUtil.getScreenWidth(context);
		mHeaderHeight = (int)(mHeaderWidth  / 2.45);
		// Params set before this call are kept.
		ViewGroup.LayoutParams lp = getLayoutParams();
		setLayoutParams(lp != null ? lp : new ViewGroup.LayoutParams(mHeaderWidth, 164));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d(TAG, "MYRelativeLayout : " + String.format("onLayout : changed = %b, left = %d, top = %d, right = %d, bottom = %d, (w=%d h=%d)", changed, l, t, r, b, r-l, b-t));
		super.onLayout(changed, l, t, r, b);
	}
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            final int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
            final int measureWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int width = measureWidthSize;

            if (modeWidth == MeasureSpec.EXACTLY) {
                // Parent has told us how big to be. So be it.
                width = measureWidthSize;
            } else if (modeWidth == MeasureSpec.AT_MOST) {
                width = mHeaderWidth;
            } else if (modeWidth == MeasureSpec.UNSPECIFIED) {
                width = mHeaderWidth;
            }

            final int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
            final int measureHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // This start value is always replaced, since each of the three measure modes sets
            // mHeaderHeight.
            int height = 164;

            // The height always follows the banner's aspect ratio
            if (modeHeight == MeasureSpec.EXACTLY) {
                height = mHeaderHeight;
            } else if (modeHeight == MeasureSpec.AT_MOST) {
                height = mHeaderHeight;
            } else if (modeHeight == MeasureSpec.UNSPECIFIED) {
                height = mHeaderHeight;
            }
            // Shares its tag with BannerView; the prefix tells the two apart.
            Log.d(TAG, "MYRelativeLayout : " + String.format("onMeasure : %s measureWidthSize=%d(%d) | %s measureHeightSize=%d(%d)"
            		, modeWidth == MeasureSpec.AT_MOST ? "MeasureSpec.AT_MOST" : (modeWidth == MeasureSpec.UNSPECIFIED ? "MeasureSpec.UNSPECIFIED" : "MeasureSpec.EXACTLY")
        		, width
        		, measureWidthSize
        		, modeHeight == MeasureSpec.AT_MOST ? "MeasureSpec.AT_MOST" : (modeHeight == MeasureSpec.UNSPECIFIED ? "MeasureSpec.UNSPECIFIED" : "MeasureSpec.EXACTLY")
        		, height
        		, measureHeightSize
            		));
                setMeasuredDimension(width, height);
            super.onMeasure(width | modeWidth, modeHeight | height);
        }

}
