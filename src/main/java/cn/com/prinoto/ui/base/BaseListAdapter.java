/*
 * Base list adapter holding a caller-owned item list, a layout inflater, default image options and
 * screen dimensions measured once at construction. Subclasses can put several items into one row
 * through mItemsCount, which getCount divides by.
 */
package cn.com.prinoto.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import cn.com.prinoto.LibConst.ImageLoaderParam;
import cn.com.taldelio.utils.ScreenUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	@SuppressWarnings("unused")
	private static final String TAG = "BaseListAdapter";
	/**
	 * Also serves getResources and the inflater lookup in init.
	 */
	public Context mContext;
	protected List<T> mItems;
	protected ImageLoader mImageLoader = null;
	/** 图片配置 */
	protected DisplayImageOptions mOptions;
	private LayoutInflater mInflater;

	protected OnListItemClickListener mOnItemClickListener;

	/**
	 * Items per row; it must stay at least 1, because zero makes getCount divide by zero.
	 */
	protected int mItemsCount = 1;
	protected int mPaddingLeft, mPaddingRight, mPaddingTop, mPaddingBottom, mHSpacing;
	protected int mScreenWidth, mScreenHeight;

	public BaseListAdapter(Context context, List<T> items) {
		this.mContext = context;
		this.mItems = items;
		init();
	}

	private void init() {
		mOptions = ImageLoaderParam.defaultOptions;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// In landscape the two ScreenUtil readings are stored swapped; both fields are measured
		// only here, at construction.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mScreenWidth = ScreenUtil.getScreenHeight(mContext);
			mScreenHeight = ScreenUtil.getScreenWidth(mContext);
		} else {
			mScreenWidth = ScreenUtil.getScreenWidth(mContext);
			mScreenHeight = ScreenUtil.getScreenHeight(mContext);
		}
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		int size;
		// Rounds up: 7 items with mItemsCount 3 give 7/3 = 2, plus 1 for the remainder, so 3 rows;
		// a null list throws here.
		size = mItems.size() / mItemsCount;
		size += mItems.size() % mItemsCount == 0 ? 0 : 1;
		return size;
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getItems() {
		return mItems;
	}

	public LayoutInflater getLayoutInflater() {
		return mInflater;
	}

	public Resources getResources() {
		return mContext.getResources();
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public void setOnListItemClickListener(OnListItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * 更新List数据源,不会调用notifyDataSetChanged
	 * 
	 * @param items
	 */
	public void updateData(List<T> items) {
		// Replaces only the reference, so the caller must call notifyDataSetChanged, and the
		// adapter shares the caller's list object.
		this.mItems = items;
	}

	public interface OnListItemClickListener {
		/**
		 * @param view View
		 * @param action Action
		 * @param type Item类型
		 * @param index Item位置
		 */
		void onItemAction(View view, String action, String type, int index);
	}
}
