/*
 * Reacts to title bar item actions on the no-pay list screen. Only the item id "ID_BACK" is
 * handled, by finishing the activity, and every other id is ignored.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class CenterNoPayListTitleBarListener implements TitleBar.OnTitleItemActionListener {
    final CenterNoPayListActivity activity;

    CenterNoPayListTitleBarListener(CenterNoPayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleItemAction(View view, String title, String itemId, String from) {
        switch (itemId) {
            case "ID_BACK":
                activity.finish();
                break;
        }
    }
}
