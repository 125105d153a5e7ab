package com.solvovia.itoumi.module.buy.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.widget.ItemClickListener;
import com.solvovia.itoumi.widget.ListItemData;

/**
 * List item click callback tied to a BuyToBuyToChangeGroupFragment; its onItemClick takes no
 * action for any position or item.
 */
class BuyToChangeGroupItemListener implements ItemClickListener {
    final BuyToBuyToChangeGroupFragment fragment;

    BuyToChangeGroupItemListener(BuyToBuyToChangeGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View caller, int position, ListItemData clickItem) {

    }
}
