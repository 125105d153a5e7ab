/*
 * Handles title bar actions on the message centre. The back item, id "ID_BACK", finishes the
 * hosting activity, and every other item is ignored.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class AssetMessageTitleListener implements TitleBar.OnTitleItemActionListener {
    final AssetMessageCenterFragment fragment;
    
    AssetMessageTitleListener(AssetMessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onTitleItemAction(View view, String text, String itemId, String extra) {
        if ("ID_BACK".equals(itemId)) {
            fragment.activity.finish();
        }
    }
}
