/*
 * Hides the fragment's popup content and dimmer views, then dismisses its popup window.
 * popupContent, popupDimmer and popupWindow must all be set before this runs.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

class AssetManagementHideRunnable implements Runnable {
    final AssetManagementFragment_V3 owner;

    AssetManagementHideRunnable(AssetManagementFragment_V3 fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.popupContent.setVisibility(View.GONE);
        owner.popupDimmer.setVisibility(View.GONE);
        owner.popupWindow.dismiss();
    }
}
