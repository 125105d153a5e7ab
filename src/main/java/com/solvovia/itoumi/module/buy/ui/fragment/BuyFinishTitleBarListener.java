/*
 * Handles BuyFinishFragment title-bar actions by string id: ID_BACK finishes the activity,
 * ID_RIGHT_TEXT first switches the running MainActivity to its asset tab and then finishes, and
 * other ids are ignored.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.MainActivity;

class BuyFinishTitleBarListener implements TitleBar.OnTitleItemActionListener {
    final BuyFinishFragment fragment;

    BuyFinishTitleBarListener(BuyFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleItemAction(View v, String gravity, String id, String viewType) {
        switch (id) {
            case "ID_BACK":
                fragment.activity.finish();
                break;
            case "ID_RIGHT_TEXT":
                MainActivity.getInstance().selectTab(MainActivity.TAB_ASSET);
                fragment.activity.finish();
                break;
            default:
                break;
        }
    }
}
