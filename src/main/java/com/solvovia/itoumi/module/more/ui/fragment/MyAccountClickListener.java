/*
 * Opens My Account for a logged-in user. Otherwise it starts mobile login on tab 1, sets
 * MainActivity.defaultTab to 1 and stores pendingAction 150, so MoreFragment.onResume opens My
 * Account once login is done.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.content.Context;
import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.module.more.MoreMyAccountActivity;

class MyAccountClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    MyAccountClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (this.fragment.isLoggedIn()) {
            MoreMyAccountActivity.start(this.fragment.getActivity());
        } else {
            // The cast to Context matches the startLoginMobileWithTab parameter type.
            Navigator.startLoginMobileWithTab((Context) this.fragment.getActivity(), 1);
            MainActivity.defaultTab = 1;
            MoreFragment.pendingAction = 150;
        }
    }
}
