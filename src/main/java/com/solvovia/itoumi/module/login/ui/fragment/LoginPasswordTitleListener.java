/*
 * Handles title-bar actions for the password login fragment; only the ID_BACK key acts, and all
 * other keys are ignored.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.module.more.MoreLockActivity;

class LoginPasswordTitleListener implements TitleBar.OnTitleItemActionListener {
	final LoginPasswordFragment fragment;

	LoginPasswordTitleListener(LoginPasswordFragment loginPasswordFragment) {
		fragment = loginPasswordFragment;
	}

	@Override
	public void onTitleItemAction(View view, String btnType, String key, String title) {
		switch (key) {
		case "ID_BACK":
			// When where equals 18 and lockDismissed is still false, back opens the gesture-lock
			// screen instead of finishing the activity. MoreLockActivity resets lockDismissed to
			// false each time it loads its state.
			if (18 == fragment.where && !AppConfig.lockDismissed) {
				MoreLockActivity.start(fragment.activity);
			} else {
				fragment.activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
