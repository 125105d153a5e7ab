/*
 * Handles taps on AbroadAccountDetailFragment's title bar. The ID_BACK item finishes the host
 * activity, and every other item is ignored.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class AbroadTitleBarListener implements TitleBar.OnTitleItemActionListener {

    final AbroadAccountDetailFragment fragment;

    AbroadTitleBarListener(final AbroadAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleItemAction(final View view, final String id,
            final String item, final String param) {
        // Switches on item, not id; a null item would throw NullPointerException in a string
        // switch.
        switch (item) {
        case "ID_BACK":
            // Uses the activity stored by loadAccountData, which must have run first.
            this.fragment.activity.finish();
            break;

        default:
            break;
        }
    }
}
