/*
 * Opens the voucher centre for a logged-in user. Otherwise it starts mobile login on tab 1, sets
 * MainActivity.defaultTab to 1 and stores pendingAction 200, so MoreFragment.onResume opens the
 * voucher centre once login is done.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.content.Context;
import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.module.center.CenterVoucherActivity;

class VoucherClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    VoucherClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (this.fragment.isLoggedIn()) {
            CenterVoucherActivity.start(this.fragment.getActivity());
        } else {
            Navigator.startLoginMobileWithTab((Context) this.fragment.getActivity(), 1);
            MainActivity.defaultTab = 1;
            MoreFragment.pendingAction = 200;
        }
    }
}
