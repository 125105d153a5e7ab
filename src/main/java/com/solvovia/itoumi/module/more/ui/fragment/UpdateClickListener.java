/*
 * Passes taps on the update row to MoreFragment.handleUpdateClick, which either checks the version
 * again or opens the update screen.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    UpdateClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.handleUpdateClick();
    }
}
