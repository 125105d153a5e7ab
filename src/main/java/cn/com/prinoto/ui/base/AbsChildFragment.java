/*
 * Fragment meant to sit inside a parent fragment: it is registered through the parent's
 * addChildFragment, so the parent forwards onPause and onResume to it, and it reports back through
 * a single OnActionListener. The lifecycle overrides here only delegate to the base class.
 */
package cn.com.prinoto.ui.base;

import android.os.Bundle;

import cn.com.prinoto.model.FragmentAction;

/**
 * 内嵌在父Fragment中的Fragment
 */
public abstract class AbsChildFragment extends AbsBaseFragment {

	@SuppressWarnings("unused")
	private static final String TAG = "AbsChildFragment";

	protected OnActionListener mOnActionForParentListener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 当前Fragment给父Fragment发送消息，用于两者的交互
	 * 
	 * @param action
	 *            消息模型
	 */
	public void sendActionToParent(FragmentAction action) {
		// Nothing is sent when no listener is set or action is null.
		if (mOnActionForParentListener != null && action != null) {
			mOnActionForParentListener.onAction(this, action);
		}
	}

	/**
	 * Replaces any earlier listener; null stops sending.
	 */
	public void setOnActionListener(OnActionListener listener) {
		mOnActionForParentListener = listener;
	}

	/**
	 * 用于Fragment之间交互操作
	 */
	public interface OnActionListener {
		/**
		 * 方法回调用于监听Action
		 * @param childFragment 是哪一个具体的子Fragment
		 * @param action 具体的Action类型，都采用数据模型的方式代替
		 */
		void onAction(AbsChildFragment childFragment, FragmentAction action);
	}
}
