/*
 * Applies the pending filter picks. It records whether they differ from the confirmed ones,
 * commits them, and shows the summary text and arrow in orange when any filter is active or gray
 * when both indices are 0. It then closes the drawer, and the drawer's close listener reloads the
 * list when filterDirty is set.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.solvovia.itoumi.R;

class ProductCashAreaFilterConfirmListener implements View.OnClickListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaFilterConfirmListener(ProductCashAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // filterDirty is recomputed on every confirm, so confirming the same picks again does not
        // trigger a reload.
        if (activity.pendingIndex == activity.firstScreenValueIndex && activity.pendingCount == activity.secondScreenValueIndex) {

            activity.filterDirty = false;
        } else {

            activity.filterDirty = true;
        }

        activity.firstScreenValueIndex = activity.pendingIndex;
        activity.secondScreenValueIndex = activity.pendingCount;

        // 根据筛选状态设置提示文字颜色和箭头图标
        if (activity.firstScreenValueIndex == 0 && activity.secondScreenValueIndex == 0) {

            activity.summaryText.setTextColor(Color.parseColor("#A6ABB2"));
            activity.arrowImage.setImageResource(R.drawable.glyph_more_gray);
        } else {

            activity.summaryText.setTextColor(Color.parseColor("#FF7200"));
            activity.arrowImage.setImageResource(R.drawable.glyph_more_orange);
        }

        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
    }
}
