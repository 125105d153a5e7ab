/*
 * Receives item actions from the message list. The handler body is empty, so these actions have no
 * effect.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import cn.com.prinoto.ui.base.BaseListAdapter;

class AssetMessageItemClickListener implements BaseListAdapter.OnListItemClickListener {
    final AssetMessageCenterFragment fragment;
    
    AssetMessageItemClickListener(AssetMessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemAction(View view, String text, String itemId, int position) {
        
}
}
