/*
 * Gives fragments a shared way to lay a loading view, an empty view and an error view over the
 * root view group that a subclass stores in mViewGroup, plus a loading dialog, delayed show and
 * dismiss through mHandler, lifecycle forwarding to registered child fragments, and page
 * analytics. Each overlay is created lazily and moved into mViewGroup if it sits elsewhere. It
 * gets MATCH_PARENT params placed below the title_bar id, and its field is set back to null when
 * it is removed, so the next show builds it again. mContext and mFragmentActivity are set only in
 * onCreate, so the overlay and dialog methods must not run before it, and the overlays also need
 * mViewGroup to be non-null.
 */
package cn.com.prinoto.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.com.dravirex.utils.NoLeakHandler;
import cn.com.dravirex.utils.NoLeakHandlerInterface;
import cn.com.rentavio.DraneVexAnalytics;
import cn.com.prinoto.LibConfigs;
import cn.com.prinoto.R;
import cn.com.quareno.TalkingDataHelper;
import cn.com.taldelio.view.EmptyView;
import cn.com.taldelio.view.EmptyView.EmptyType;
import cn.com.taldelio.view.EmptyView.OnEmptyViewClickListener;
import cn.com.taldelio.view.ErrorView;
import cn.com.taldelio.view.ErrorView.ErrorType;
import cn.com.taldelio.view.ErrorView.OnErrorViewClickListener;
import cn.com.taldelio.view.LoadingDialog;
import cn.com.taldelio.view.LoadingView;
import cn.com.prinoto.controller.LogicController;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public abstract class AbsBaseFragment extends Fragment implements NoLeakHandlerInterface {

	private static final String TAG = "AbsBaseFragment";
	private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

	protected static final int FRAGMENT_INDEX_UNKNOWN = -1;

	/**
	 * Children added through addChildFragment, whose contains check keeps each child in the list
	 * at most once; onPause and onResume forward to each one that is currently added.
	 */
	protected List<AbsChildFragment> mChildFragments = new LinkedList<AbsChildFragment>();
	protected AbsBaseFragment mParentFragment;
	protected OnLoadFinishListener mOnLoadFinishListener;

	/**
	 * Handler built from this fragment; the *DelayTime methods post the private message codes
	 * below to it, and handleMessage turns each code back into the matching show or dismiss call.
	 */
	public final Handler mHandler = new NoLeakHandler(this).handler();

	protected EmptyView mEmptyView;

	private static final int MESSAGE_SHOW_LOADING_DIALOG = 1008;
	private static final int MESSAGE_DISMISS_LOADING_DIALOG = 1009;
	private static final int MESSAGE_SHOW_LOADING_VIEW = 1010;
	private static final int MESSAGE_DISMISS_LOADING_VIEW = 1011;
	/**
	 * Read only in addLoadingView, where true makes the loading view clickable; false leaves the
	 * view's clickable state as it is.
	 */
	private boolean mLoadingViewClickable = false;

	protected int mEmptyViewStyle = EmptyView.STYLE_ASPARTVIEW;
	protected EmptyType mEmptyType = EmptyType.Unknown;

	private RelativeLayout.LayoutParams mLoadingViewLayoutParams;
	private LoadingView mLoadingView;

	private RelativeLayout.LayoutParams mEmptyViewLayoutParams;
	private OnEmptyViewClickListener mEmptyViewListener;

	private ErrorView mErrorView;
	private OnErrorViewClickListener mErrorViewListener;
	private RelativeLayout.LayoutParams mErrorViewLayoutParams;

	private LoadingDialog mLoadingDialog;

	private String mAnalysisID;
	
	public boolean mIsHide = false;

	/**
	 * Root view returned from onCreateView; subclasses must assign it, and every overlay is added
	 * to it.
	 */
	public ViewGroup mViewGroup;
	/**
	 * The Activity's base context, not the Activity itself; it is set in onCreate and is null
	 * before that.
	 */
	public Context mContext;
	public FragmentActivity mFragmentActivity; // onCreate时保存的宿主Activity

	/**
	 * Reuses the existing empty view or builds a full-screen one of Unknown type, and adds it to
	 * mViewGroup only when its current parent differs, so repeated calls never attach it twice.
	 * Layout params and the click listener are applied again on every call, so values given to the
	 * setters take effect at the next show.
	 */
	private void addEmptyView() {
		if (DEBUG)
			Log.d(TAG, "addEmptyView: " + mEmptyView);
		if (mEmptyView == null) {
			mEmptyView = new EmptyView(mContext, EmptyType.Unknown, EmptyView.STYLE_FULLSCREEN, null);
		}
		ViewGroup p = (ViewGroup) mEmptyView.getParent();
		if (p != mViewGroup) {
			// A view can have only one parent, and addView on a view that still has one throws
			// IllegalStateException.
			if (p != null)
				p.removeView(mEmptyView);
			if (DEBUG)
				Log.d(TAG, "mViewGroup.addView...");
			mViewGroup.addView(mEmptyView);
		}

		initEmptyViewParams();
		mEmptyView.setLayoutParams(mEmptyViewLayoutParams);
		mEmptyView.setOnEmptyViewClickListener(mEmptyViewListener);
	}

	/**
	 * Same steps as addEmptyView, for the error view: create it lazily, move it under mViewGroup
	 * if it is elsewhere, then apply the layout params and listener again.
	 */
	private void addErrorView() {
		if (DEBUG)
			Log.d(TAG, "addErrorView: " + mErrorView);
		if (mErrorView == null) {
			mErrorView = new ErrorView(mContext);
		}
		ViewGroup p = (ViewGroup) mErrorView.getParent();
		if (p != mViewGroup) {
			if (p != null)
				p.removeView(mErrorView);
			if (DEBUG)
				Log.d(TAG, "mViewGroup.addView...");
			mViewGroup.addView(mErrorView);
		}

		initErrorViewParams();
		mErrorView.setLayoutParams(mErrorViewLayoutParams);
		mErrorView.setOnErrorViewClickListener(mErrorViewListener);
	}

	/**
	 * Acts only when the view is attached; nulling the field makes the next showEmptyView build a
	 * fresh view.
	 */
	private void removeEmptyView() {
		if (mEmptyView != null && mEmptyView.getParent() != null) {
			mEmptyView.setVisibility(View.GONE);
			((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
			mEmptyView = null;
		}
	}

	private void removeErrorView() {
		if (mErrorView != null && mErrorView.getParent() != null) {
			mErrorView.setVisibility(View.GONE);
			((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
			mErrorView = null;
		}
	}

	/**
	 * Called directly or when a dismiss animation ends; afterwards the next show creates a new
	 * LoadingView.
	 */
	final void removeLoadingView() {
		if (mLoadingView != null && mLoadingView.getParent() != null) {
			((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
			mLoadingView = null;
		}
	}

	public void addChildFragment(AbsChildFragment childFragment) {
		if (childFragment != null && !mChildFragments.contains(childFragment)) {
			mChildFragments.add(childFragment);
		}
	}

	/**
	 * 显示LoadingView
	 * 
	 * @param style
	 *            显示样式
	 * @param loadHint
	 *            提示文字
	 */
	protected void addLoadingView(int style, String loadHint) {
		if (mLoadingView == null) {
			mLoadingView = new LoadingView(mContext);
		}
		// A dismiss animation started by dismissLoadingView(Animation) may still be running;
		// removing its listener and clearing it stops its onAnimationEnd from removing the view
		// that is being shown now.
		Animation pending = mLoadingView.getAnimation();
		if (pending != null) {
			pending.setAnimationListener(null);
			mLoadingView.clearAnimation();
		}
		if (mLoadingViewClickable) {
			mLoadingView.setClickable(true);
		}

		ViewGroup p = (ViewGroup) mLoadingView.getParent();
		if (p != mViewGroup) {
			if (p != null)
				p.removeView(mLoadingView);
			mViewGroup.addView(mLoadingView);
		}
		// Params are created once, below title_bar, unless setLoadingViewLayoutParams replaced
		// them; the rule only has an effect when mViewGroup is a RelativeLayout.
		initLoadingViewParams();
		mLoadingView.setLayoutParams(mLoadingViewLayoutParams);
		mLoadingView.show(style, loadHint);
	}

	protected void dismissEmptyView() {
		removeEmptyView();
	}

	public void dismissErrorView() {
		removeErrorView();
	}

	/**
	 * Posts MESSAGE_DISMISS_LOADING_DIALOG, so it closes the loading dialog, not the loading view;
	 * delayTime is in milliseconds, so 500 closes it about half a second later.
	 */
	protected void dismissLoadingDelayTime(int delayTime) {
		mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_LOADING_DIALOG, delayTime);
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null)
			mLoadingDialog.dismiss();
	}

	public void dismissLoadingView() {
		dismissLoadingView(null);
	}

	/**
	 * A null animation removes the view at once; otherwise the view stays until the animation
	 * ends. Does nothing when there is no loading view.
	 */
	protected void dismissLoadingView(Animation animation) {
		if (mLoadingView != null) {
			if (animation == null) {
				removeLoadingView();
			} else {
				// 动画结束后移除LoadingView
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						removeLoadingView();
					}
				});
				mLoadingView.startAnimation(animation);
			}

		}
	}

	protected void dismissLoadingViewDelayTime(int delayTime) {
		mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_LOADING_VIEW, delayTime);
	}

	/**
	 * Returns the base context saved in onCreate, or null before onCreate has run.
	 */
	public Context getContext() {
		return mContext;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LogicController.MSG_INIT_FINISHED:
			if (mOnLoadFinishListener != null) {
				if (DEBUG)
					Log.d(TAG, "loadFinish...");
			}
			break;
		// This code and the three below come only from the *DelayTime methods posting to mHandler.
		case MESSAGE_SHOW_LOADING_DIALOG:
			showLoadingDialog();
			break;
		case MESSAGE_DISMISS_LOADING_DIALOG:
			dismissLoadingDialog();
			break;
		case MESSAGE_SHOW_LOADING_VIEW:
			showLoadingView();
			break;
		case MESSAGE_DISMISS_LOADING_VIEW:
			dismissLoadingView();
			break;
		}
	}

	/**
	 * Lazily builds full-size params placed below the view with id title_bar; params given through
	 * setEmptyViewLayoutParams are kept, because the null check skips creation.
	 */
	protected void initEmptyViewParams() {
		if (mEmptyViewLayoutParams == null) {
			mEmptyViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mEmptyViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
		}
	}

	protected void initErrorViewParams() {
		if (mErrorViewLayoutParams == null) {
			mErrorViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mErrorViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
		}
	}

	protected void initLoadingViewParams() {
		if (mLoadingViewLayoutParams == null) {
			mLoadingViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mLoadingViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
		}
	}

	@Override
	public boolean isValid() {
		return isAdded() && !isDetached();
	}

	/**
	 * 监听返回键动作
	 * 
	 * @return 是否消耗此事件
	 */
	public boolean onBackPressed() {
		// Subclasses override this and return true when they handle the event.
		return false;
	}

	protected void onClickOfEmptyView(View v) {
	}

	protected void onClickOfErrorView(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFragmentActivity = getActivity();
		// Stores the base context rather than the Activity; showLoadingDialog() passes
		// getActivity() instead.
		mContext = getActivity().getBaseContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 先从原来的父View中移除，避免重复添加
		if (mViewGroup != null && mViewGroup.getParent() != null) {
			((ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
		}
		// Returns null when the subclass has not set mViewGroup, for example after release.
		return mViewGroup;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
            // Sets the support Fragment's private child fragment manager field to null by
            // reflection after detach. If the field is absent or cannot be accessed, the checked
            // exception is rethrown as RuntimeException and detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Children still in the list but not currently added are skipped.
		for (AbsChildFragment childFragment : mChildFragments) {
			if (childFragment.isAdded()) {
				childFragment.onPause();
			}
		}

		// 页面统计
		if (!TextUtils.isEmpty(mAnalysisID)) {
			// Page timing ends here and starts in onResume; a null or empty mAnalysisID turns off
			// both.
			DraneVexAnalytics.fragmentEnd(getActivity(), mAnalysisID);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		for (AbsChildFragment childFragment : mChildFragments) {
			if (childFragment.isAdded()) {
				childFragment.onResume();
			}
		}

		// 页面统计
		if (!TextUtils.isEmpty(mAnalysisID)) {
			// The analysis ID is also given as the user ID before the page start is recorded.
			TalkingDataHelper.setUserId(getActivity(), mAnalysisID);
			DraneVexAnalytics.fragmentStart(getActivity(), mAnalysisID);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// 页面统计
		if (!TextUtils.isEmpty(mAnalysisID)) {
			// The same ID is recorded as a label when the fragment stops.
			TalkingDataHelper.setLabel(getActivity(), mAnalysisID);
		}
	}

	/**
	 * 清除View，如果在onDestroyView调用则想要该Fragment对象有效，在onCreateView必须重新inflate布局
	 */
	public void release() {
		// Takes the root out of its parent and clears all its children, overlays included; the
		// loading and error fields are nulled so later shows rebuild them. With mViewGroup null,
		// onCreateView returns null until a subclass assigns a new root.
		if (mViewGroup != null) {
			if (mViewGroup.getParent() != null) {
				((ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
			}
			mViewGroup.removeAllViews();
			mLoadingView = null;
			mErrorView = null;
			mViewGroup = null;
		}
	}

	public void removeChildFragment(AbsChildFragment childFragment) {
		// Null is ignored, and removing a child that is not in the list has no effect.
		if (childFragment != null)
			mChildFragments.remove(childFragment);
	}

	/**
	 * Returns the value just stored so callers can use it in the same expression.
	 */
	protected String setAnalysisID(String analysisID) {
		mAnalysisID = analysisID;
		return mAnalysisID;
	}

	/**
	 * Applied to the current empty view at once and kept for later ones, since initEmptyViewParams
	 * does not replace params that are already set.
	 */
	protected void setEmptyViewLayoutParams(RelativeLayout.LayoutParams params) {
		mEmptyViewLayoutParams = params;
		if (mEmptyView != null) {
			mEmptyView.setLayoutParams(params);
		}
	}

	protected void setEmptyViewStyle(int style) {
		mEmptyViewStyle = style;
	}

	protected void setEmptyViewType(EmptyType type) {
		mEmptyType = type;
	}

	protected void setErrorViewLayoutParams(RelativeLayout.LayoutParams params) {
		mErrorViewLayoutParams = params;
		if (mErrorView != null) {
			mErrorView.setLayoutParams(params);
		}
	}

	public void setIsHideFlag(boolean flag) {
		mIsHide = flag;
	}

	public void setLoadingViewClickable(boolean clickable) {
		mLoadingViewClickable = clickable;
	}

	protected void setLoadingViewLayoutParams(RelativeLayout.LayoutParams params) {
		mLoadingViewLayoutParams = params;
		if (mLoadingView != null) {
			mLoadingView.setLayoutParams(params);
		}
	}

	protected void setOnEmptyViewClickListener(OnEmptyViewClickListener listener) {
		// Null is ignored, so this cannot clear an existing listener; the new one reaches the view
		// at the next showEmptyView.
		if (listener != null)
			this.mEmptyViewListener = listener;
	}

	public void setOnErrorViewClickListener(OnErrorViewClickListener listener) {
		if (listener != null)
			this.mErrorViewListener = listener;
	}

	public void setOnLoadFinishListener(OnLoadFinishListener listener) {
		this.mOnLoadFinishListener = listener;
	}

	/**
	 * Adds or reattaches the empty view first, so mEmptyView is non-null when its type is reset.
	 */
	protected void showEmptyView(EmptyType type) {
		addEmptyView();
		mEmptyView.resetEmptyType(type);
	}

	/**
	 * 默认为NetError,显示网络异常,不提示文字
	 */
	protected void showErrorView(int style) {
		showErrorView(ErrorType.NetError, true, null, style);
	}

	public void showErrorView(ErrorType type) {
		showErrorView(type, true, null, 0);
	}

	/**
	 * hasOperateBtn, errorHint and style go straight to ErrorView.show; the shorter overloads fill
	 * in true, null and 0, except showErrorView(int), which passes its own style.
	 */
	protected void showErrorView(ErrorType type, boolean hasOperateBtn, String errorHint, int style) {
		addErrorView();
		mErrorView.show(type, hasOperateBtn, errorHint, style);
	}

	protected void showErrorView(ErrorType type, String errorHint) {
		showErrorView(type, true, errorHint, 0);
	}

	public void showLoadingDialog() {
		// Uses getActivity() rather than mContext; while detached it is null and no dialog is
		// shown.
		showLoadingDialog(getActivity(), null);
	}

	protected void showLoadingDialog(Context context, String title) {
		if (context != null) {
			// The dialog is built once and reused, so a different title or context on a later call
			// has no effect.
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(context, title);
			}
			mLoadingDialog.show();
		}
	}

	protected void showLoadingDialogDelayTime(int delayTime) {
		mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LOADING_DIALOG, delayTime);
	}

	protected void showLoadingView() {
		// Default style is 1, the same as in showLoadingView(String).
		showLoadingView(1, null);
	}

	protected void showLoadingView(int style) {
		showLoadingView(style, null);
	}

	protected void showLoadingView(int style, String hint) {
		addLoadingView(style, hint);
	}

	protected void showLoadingView(String hint) {
		showLoadingView(1, hint);
	}

	/**
	 * Delay in milliseconds; show and dismiss messages are queued separately, so showing at 300
	 * and dismissing at 100 runs the dismiss first, finds no view, and leaves the loading view
	 * showing.
	 */
	protected void showLoadingViewDelayTime(int delayTime) {
		mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_LOADING_VIEW, delayTime);
	}

	@Override
	public void startActivity(Intent intent) {
		// Any exception from the normal launch is logged, and the launch is retried through
		// startActivityIfNeeded with request code -1, which asks for no result; an exception
		// thrown by the retry propagates, and when the fragment has no Activity the launch is
		// dropped.
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			if (e != null) {
				if (DEBUG)
					Log.e(TAG, "startActivity.error=" + e.toString());
				e.printStackTrace();
			}
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.startActivityIfNeeded(intent, -1);
			}
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			// Same fallback as startActivity, with the caller's request code passed on to
			// startActivityIfNeeded.
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			if (e != null) {
				if (DEBUG)
					Log.e(TAG, "startActivity.error=" + e.toString());
				e.printStackTrace();
			}
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.startActivityIfNeeded(intent, requestCode);
			}
		}
	}

	/**
	 * 页面初始化结束监听
	 */
	public interface OnLoadFinishListener {
		/**
		 * 数据加载完毕
		 */
		void onLoadFinish(AbsBaseFragment fragment);
	}
}
