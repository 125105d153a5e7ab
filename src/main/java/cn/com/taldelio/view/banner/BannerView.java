/*
 * Shows a horizontally paged image banner whose width follows the screen and whose height is that
 * width divided by 2.45, with a title line and a page indicator. Callers pass models to
 * setBannerModels, which keeps at most mMaxPage of them, copies their urls into the inner
 * ViewPagerAdapter and their titles into mTitles, and rebinds the pager and the indicator. Page
 * callbacks then update the title. With more than one page the adapter reports an effectively
 * endless count and maps positions back with a modulo, while BannerViewPager starts at a multiple
 * of the page count. startAutoChange and stopAutoChange drive a main-looper Handler that advances
 * one page every five seconds, and drags or page changes cancel the pending step.
 */
package cn.com.taldelio.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taldelio.LibConfigs;
import cn.com.taldelio.R;
import cn.com.taldelio.utils.ScreenUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	
	private static final String TAG = "BannerView";
	/**
	 * Gates the measure and layout logging below.
	 */
	private static final boolean DEBUG = LibConfigs.DEBUG_LOG;
	protected Context mContext = null;
	protected BannerViewPager mBannerViewPager = null;
	protected ViewPagerAdapter mViewPagerAdapter = null;
	protected BannerCirclePageIndicator mBannerCirclePageIndicator = null;

	protected TextView mViewPagerTitleText = null;
	protected DisplayImageOptions mPicOptions;
	protected ArrayList<String> mImgUrls = new ArrayList<String>();
	protected ArrayList<String> mTitles = new ArrayList<String>();
	/**
	 * Upper bound on stored entries; setBannerModels stops adding once mImgUrls reaches it, and
	 * currModelsChanged treats a longer input as unchanged when its first mMaxPage entries match.
	 */
	protected int mMaxPage = 6;
	protected int mHeaderHeight = 0;	//手机屏宽 / 宽高比
	protected int mHeaderWidth = 0;
	private int mLastH = 0;

	OnItemActionListener mOnItemClickListener;
	private RelativeLayout title_layout;
	private static final int MSG_SCROLL_NEXT = 1;
	/**
	 * Delay in milliseconds between automatic page steps.
	 */
	private static final int MSG_SCROLL_DELAY = 5000;
	/**
	 * True only between the handler's programmatic scroll and the next idle state, so
	 * onPageScrollStateChanged can tell an automatic step from a user gesture.
	 */
	private boolean mAutoScrolling = false;
	/**
	 * Fixed action and item id strings passed to the listener on every image tap.
	 */
	public static final String AC_CLICK = "AC_CLICK";
	public static final String ID_JUMP = "ID_JUMP";
	
	public BannerView(Context context) {
		super(context);
		init(context);
	}
	
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Returns false only when the stored lists already hold this input. That requires equal sizes,
	 * or an input longer than mMaxPage against mMaxPage stored entries, and then pairwise equal
	 * url and title for the compared entries. E.g. with mMaxPage 6, six stored pages and eight new
	 * models whose first six match, nothing reloads. An empty input against empty stored lists
	 * also counts as unchanged.
	 */
	private boolean currModelsChanged(ArrayList<BannerModel> models) {
		boolean changed = true;
		
		int currSize = models.size();
		if (currSize == mImgUrls.size() || (currSize > mMaxPage && mImgUrls.size() == mMaxPage)) { //ensure current model list has loaded
			if (currSize > mMaxPage) {
				currSize = mMaxPage;
			}

			changed = false;
			for (int i = 0; i < currSize; i++) {
				BannerModel newModel = models.get(i);
				if (newModel.mImgUrl.equals(mImgUrls.get(i)) && newModel.mTitle.equals(mTitles.get(i))) {
					changed = false;
				} else {
					changed = true;
					break;
				}
			}
		}
		
		return changed;
	}

	/**
	 * Inflates the layout into this view and sizes the pager from the header dimensions, so init
	 * must compute them first. The offscreen limit of 1 keeps one page on each side alive. Page
	 * callbacks are registered on the indicator rather than on the pager.
	 */
	private void setupViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.taldelio_banner_view_layout, this, true);
		
		mBannerViewPager = (BannerViewPager) root.findViewById(R.id.viewpager);
		mBannerViewPager.setOffscreenPageLimit(1);
		LayoutParams viewpageLayoutParam = new LayoutParams(mHeaderWidth, mHeaderHeight);
		mBannerViewPager.setLayoutParams(viewpageLayoutParam);
		title_layout = (RelativeLayout) root.findViewById(R.id.title_layout);
		
		mBannerCirclePageIndicator = (BannerCirclePageIndicator) root.findViewById(R.id.indicator);
		mBannerCirclePageIndicator.setOnPageChangeListener(this);

		mViewPagerTitleText = (TextView) root.findViewById(R.id.title);
	}

	/**
	 * Hook for subclasses: the returned view is what the adapter adds to the pager and uses as the
	 * page object, so it may wrap the image; the click listener stays on the image itself.
	 */
	protected View customItemView(View view) {
		return view;
	}

	public BannerViewPager getBannerViewPager() {
		return mBannerViewPager;
	}

	/**
	 * Picks the screen height in landscape and the width otherwise, then divides by 2.45; e.g. a
	 * 1080 px width gives a height of 440. Images are cached in memory and on disk. This must run
	 * before setupViews, which reads the sizes.
	 */
	protected void init(Context context) {
		mContext = context;
		mHeaderWidth = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenUtil.getScreenHeight(context) : ScreenUtil.getScreenWidth(context);
		mHeaderHeight = (int)(mHeaderWidth  / 2.45);
		mPicOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		mViewPagerAdapter = new ViewPagerAdapter(mContext, new ArrayList<String>());
		setupViews();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (DEBUG) Log.d(TAG, String.format("onLayout : changed = %b, left = %d, top = %d, right = %d, bottom = %d, (w=%d h=%d)", changed, l, t, r, b, r-l, b-t));
	}

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int measureWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;

        if (modeWidth == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            width = measureWidthSize;
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            // The parent's AT_MOST limit is not applied; the header width is used as is.
            width = mHeaderWidth;
        } else if (modeWidth == MeasureSpec.UNSPECIFIED) {
            width = mHeaderWidth;
        }

        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int measureHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;

        // The height always follows the banner's aspect ratio
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = mHeaderHeight;
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            height = mHeaderHeight;
        } else if (modeHeight == MeasureSpec.UNSPECIFIED) {
            height = mHeaderHeight;
        }
        if (DEBUG) Log.d(TAG, String.format("onMeasure : %s measureWidthSize=%d(%d) | %s measureHeightSize=%d(%d)"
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

	@Override
	public void onPageScrollStateChanged(int scrollState) {
		// Scroll states cancel the pending auto step, except the idle state that ends an auto step,
		// and nothing here schedules a new one. After a drag, auto change resumes only when
		// startAutoChange is called again.
		switch (scrollState) {
			case ViewPager.SCROLL_STATE_IDLE: //空闲
				// Clearing the flag here means only the first idle after a handler step keeps the
				// queued message.
				if (!mAutoScrolling) {
					mHandler.removeMessages(MSG_SCROLL_NEXT);
				}
				mAutoScrolling = false;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING: //被拖住
				mAutoScrolling = false;
				mHandler.removeMessages(MSG_SCROLL_NEXT);
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				mHandler.removeMessages(MSG_SCROLL_NEXT);
				break;
			default:
				mHandler.removeMessages(MSG_SCROLL_NEXT);
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// setupTitle indexes mTitles directly, so this relies on position being a real page index
		// from 0 to the title count minus one.
		setupTitle(position);
	}

	@Override
	public void onPageSelected(int position) {
		// The handler queues its next step after its own setCurrentItem call, so a cancel caused
		// by that call leaves the new step in place.
		mHandler.removeMessages(MSG_SCROLL_NEXT);
	}

	/**
	 * Rebuilds only when currModelsChanged reports a difference. Null models are skipped and at
	 * most mMaxPage are kept. Moving to item 0 lands on trueCount * 100 through BannerViewPager,
	 * leaving room to swipe backwards. With no pages the view turns INVISIBLE and still keeps its
	 * space. Auto change is not restarted here.
	 */
	public void setBannerModels(ArrayList<BannerModel> models) {
		if (currModelsChanged(models)) {
			mImgUrls.clear();
			mTitles.clear();
			for (int i = 0; i < models.size(); i++) {
				BannerModel entity = models.get(i);
				if (null != entity && mImgUrls.size() < mMaxPage) {
					if (DEBUG) Log.d(TAG, "mTitle: " + entity.mTitle);
					if (DEBUG) Log.d(TAG, "murl: " + entity.mImgUrl);

					mImgUrls.add(entity.mImgUrl);
					mTitles.add(entity.mTitle);
				}
			}

			// The adapter copies into its own list, so later edits to mImgUrls reach it only when
			// this call runs again.
			mViewPagerAdapter.setImgUrls(mImgUrls);
			mBannerViewPager.setAdapter(mViewPagerAdapter);
			mBannerCirclePageIndicator.setViewPager(mBannerViewPager);
			setVisibility(mImgUrls.size() > 0 ? VISIBLE : INVISIBLE);
			mBannerCirclePageIndicator.setViewPager(mBannerViewPager);
			if (mImgUrls.size() > 0) {
				mBannerCirclePageIndicator.setCurrentItem(0);
				mBannerViewPager.setCurrentItem(0);
				setupTitle(0);
			}
			// getItemPosition returns POSITION_NONE, so this notification recreates every live
			// page with the new urls.
			mViewPagerAdapter.notifyDataSetChanged();
		}
	}

	public void setmOnItemClickListener(
			OnItemActionListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * A null title clears the text instead of leaving the previous page's title in place.
	 */
	protected void setupTitle(int position) {
		if (null != mViewPagerTitleText) {
			String title = mTitles.get(position);
			if (title != null) {
				mViewPagerTitleText.setText(title);
			} else {
				mViewPagerTitleText.setText("");
			}
		}
	}
	
	//几秒后切页一次
	final Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper, so page steps touch the views on the UI thread.
			switch (msg.what) {
				case MSG_SCROLL_NEXT:
					mHandler.removeMessages(MSG_SCROLL_NEXT);
					// setCurrentItem adds the offset back, so it is subtracted here first. E.g.
					// with 3 pages at item 301: 301 + 1 - 300 = 2, and the pager moves to 302.
					// Each message moves one page and schedules the next one.
					int curr = mBannerViewPager.getCurrentItem() + 1 - mViewPagerAdapter.getTrueCount() * BannerViewPager.PAGE_OFFSET;
					// Marks the coming scroll as automatic before starting it, so the idle that
					// ends it keeps the step queued below.
					mAutoScrolling = true;
					mBannerViewPager.setCurrentItem(curr, true);
					// With one page or none the chain stops after this step.
					if (mViewPagerAdapter.getTrueCount() > 1) {
						mHandler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, MSG_SCROLL_DELAY);
					}

					break;

				default:
					break;
			}
		}
	};
	
	/**
	 * Clears any queued step first so repeated calls never stack messages; nothing is scheduled
	 * for zero or one page. The first move happens after the five-second delay.
	 */
	public void startAutoChange() {
		mHandler.removeMessages(MSG_SCROLL_NEXT);
		if (mViewPagerAdapter.getTrueCount() > 1) {
			mHandler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, MSG_SCROLL_DELAY);
		}
	}
	
	/**
	 * Only cancels the queued step; a scroll already under way still finishes.
	 */
	public void stopAutoChange() {
		mHandler.removeMessages(MSG_SCROLL_NEXT);
	}

	/**
	 * Pair of title and image url; its fields are package-private and read directly by BannerView.
	 */
	public static class BannerModel {
		
		String mImgUrl;
		String mTitle;
		
		public BannerModel(String title, String imgUrl) {
			this.mTitle = title;
			this.mImgUrl = imgUrl;
		}
		
	}

	/**
	 * position is the real page index, the adapter position taken modulo the page count.
	 */
	public interface OnItemActionListener {
		
		public void onItemAction(View view, String action, String itemId, int position);
	}

	/**
	 * Inner class: it reads the outer view's header size, image options, click listener and
	 * customItemView for every page it builds.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private ArrayList<String> mImgUrls = new ArrayList<String>();
		Context context;
		private ImageLoader mImageLoader = null;
		private final int mAlpha;
		
		/**
		 * The given list becomes the adapter's own storage, which setImgUrls later clears and
		 * refills; mAlpha 0xff keeps pages fully opaque.
		 */
		public ViewPagerAdapter(Context context, ArrayList models) {
			mAlpha = 0xff;
			this.context = context;
			this.mImgUrls = models;
			mImageLoader = ImageLoader.getInstance();
		}
		
		public void setImgUrls(ArrayList<String> urls) {
			mImgUrls.clear();
			mImgUrls.addAll(urls);
		}
		
		public ArrayList<String> getUrls() {
			return mImgUrls;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@SuppressLint("MissingSuperCall")
		@Override
		public void finishUpdate(View container) {
		}

		// More than one page scrolls endlessly
		@Override
		public int getCount() {
			// E.g. 3 urls give Integer.MAX_VALUE, one url gives 1, none gives 0.
			int count = mImgUrls.size();
			return count > 1 ? Integer.MAX_VALUE : mImgUrls.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		public int getTrueCount() {
			return mImgUrls.size();
		}
		
		/**
		 * Maps an endless adapter position to a real index, e.g. 301 with 3 pages gives 1; with no
		 * pages the position comes back unchanged.
		 */
		public int getTruePosition(int position) {
			int turePageCount = getTrueCount();
			return turePageCount > 0 ? position % turePageCount : position;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Builds a fresh ImageView on each call; the shared ImageLoader fills it
			// asynchronously using the outer image options.
			ImageView view = new ImageView(mContext);
			final int truePosition = getTruePosition(position);
			final String curUrl = mImgUrls.get(truePosition);
			view.setLayoutParams(new ViewGroup.LayoutParams(mHeaderWidth, mHeaderHeight));
			view.setTag(curUrl);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setMinimumWidth(mHeaderWidth);
			view.setMinimumHeight(mHeaderHeight);
			view.setMaxWidth(mHeaderWidth);
			view.setMaxHeight(mHeaderHeight);
			view.setClickable(true);
			view.setFocusable(true);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						// Reports the real index captured when the page was built.
						mOnItemClickListener.onItemAction(v, AC_CLICK, ID_JUMP, truePosition);
					}
				}
			});
			view.setAlpha(mAlpha);
			
			mImageLoader.displayImage(curUrl, view, mPicOptions);
			
			// The view returned here is added and used as the page key, so destroyItem and
			// isViewFromObject work on it rather than on the image.
			View uiView = customItemView(view);
			((ViewPager) container).addView(uiView);
			return uiView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no state, so the adapter adds nothing to saved pager state.
			return null;
		}

		@SuppressLint("MissingSuperCall")
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@SuppressLint("MissingSuperCall")
		@Override
		public void startUpdate(View container) {
		}
	}
}
