/*
 * A callback given the clicked view; ProductCashAdapter forwards its clicks to one.
 */
package com.solvovia.itoumi.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view);
}
