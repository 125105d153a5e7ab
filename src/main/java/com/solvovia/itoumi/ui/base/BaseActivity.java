package com.solvovia.itoumi.ui.base;

import android.app.ActionBar;

import cn.com.taldelio.view.LoadingDialog;

/**
 * Base of the app's screens: the app-wide base (lock check, per-resume initData) with the title
 * bar switch and the loading dialog that the screens show while they wait for the server.
 */
public abstract class BaseActivity extends com.solvovia.itoumi.BaseActivity {

	private LoadingDialog loadingDialog;
	/** Whether the screen should reload its data when it comes back. */
	protected boolean refreshFlag;

	protected void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	/** Shows or hides the window's title bar. */
	protected void setTitleBarVisible(boolean visible) {
		ActionBar bar = getActionBar();
		if (bar != null) {
			if (visible) {
				bar.show();
			} else {
				bar.hide();
			}
		}
	}

	/** Shows the loading dialog until dismissLoading is called. */
	public void showLoading() {
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void hideLoading() {
		dismissLoading();
	}

	public void showLoadingDialog() {
		showLoading();
	}

	public void dismissLoadingDialog() {
		dismissLoading();
	}

	@Override
	protected void onDestroy() {
		dismissLoading();
		super.onDestroy();
	}
}
