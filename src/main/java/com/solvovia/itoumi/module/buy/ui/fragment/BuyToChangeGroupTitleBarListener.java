/*
 * Handles BuyToBuyToChangeGroupFragment title-bar actions: only ID_BACK does anything, finishing
 * the host activity, and every other id is ignored.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class BuyToChangeGroupTitleBarListener implements TitleBar.OnTitleItemActionListener {
    final BuyToBuyToChangeGroupFragment fragment;

    BuyToChangeGroupTitleBarListener(BuyToBuyToChangeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleItemAction(View v, String gravity, String id, String viewType) {
        switch (id) {
            case "ID_BACK":
                fragment.activity.finish();
                break;
            default:
                break;
        }
    }
}
