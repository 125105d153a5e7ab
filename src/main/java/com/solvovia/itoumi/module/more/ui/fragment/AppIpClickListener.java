/*
 * Opens the app IP changer screen from MoreFragment's IP text, but only when DebugLog.enabled is
 * set; otherwise the tap does nothing.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.module.other.AppIpAddChangerActivity;
import com.solvovia.itoumi.tools.DebugLog;

class AppIpClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    AppIpClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The flag is read at click time, so changing it needs no rebinding.
        if (DebugLog.enabled) {
            AppIpAddChangerActivity.launch(this.fragment.getActivity());
        }
    }
}
