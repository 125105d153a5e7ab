/*
 * When the hotline row is tapped, asks MoreFragment to show its call-confirmation dialog for the
 * hotline number held in serviceInfo.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

class HotLineClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    HotLineClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // serviceInfo is read at click time, so whatever it holds then is what reaches the dialog.
        fragment.showHotLineDialog(this.fragment.serviceInfo.getHotLine());
    }
}
