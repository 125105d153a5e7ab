package com.solvovia.itoumi.widget;

import android.view.View;

/**
 * Told when a row of a {@link ListItemView} is clicked.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position, ListItemData item);
}
