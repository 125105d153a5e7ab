package com.solvovia.itoumi.module.more;

import android.view.View;

/**
 * Back button of the about screen, which closes it.
 */
class AboutToumiCloseListener implements View.OnClickListener {
	final MoreAboutToumiActivity a;

	AboutToumiCloseListener(MoreAboutToumiActivity activity) {
		a = activity;
	}

	@Override
	public void onClick(View paramView) {
		a.finish();
	}
}
