/*
 * Routes title bar actions for the asset management fragment. Only the item id "ID_MESSAGE" is
 * handled, and it opens the message centre from the fragment's activity; every other item is
 * ignored.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.Navigator;

class AssetManagementTitleListener implements TitleBar.OnTitleItemActionListener {
    final AssetManagementFragment_V3 fragment;
    
    AssetManagementTitleListener(AssetManagementFragment_V3 fragment) {
        this.fragment = fragment;
    }
    
    public void onTitleItemAction(View view, String text, String itemId, String extra) {
        if ("ID_MESSAGE".equals(itemId)) {
            Navigator.startMessageCenter(fragment.activity);
        }
    }
}
