/*
 * Runs when the filter drawer closes, whether or not the user confirmed. It puts the filter UI
 * back to the last confirmed choices by copying the confirmed indices into the pending ones and
 * repainting both option groups. It reloads the list only when the confirm listener set
 * filterDirty: it clears the shared product list and dispatches request type 1.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ProductCashAreaDrawerClosedListener extends DrawerLayout.SimpleDrawerListener {

    final ProductCashAreaActivity activity;

    ProductCashAreaDrawerClosedListener(ProductCashAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {

        super.onDrawerClosed(drawerView);

        // Closing without confirming drops any unconfirmed picks. After a confirm the two pairs
        // are already equal, so this copy changes nothing.
        activity.pendingIndex = activity.firstScreenValueIndex;
        activity.pendingCount = activity.secondScreenValueIndex;

        // Colors are reset first so that only the confirmed option in each group stays
        // highlighted. An index outside 0 to 3 leaves that group with no option highlighted.
        activity.resetFirstScreenColors();
        activity.resetSecondScreenColors();

        // 恢复第一组筛选选中文字
        switch (activity.firstScreenValueIndex) {

            case 0:

                activity.firstScreenValue1.setTextColor(Color.parseColor("#FF7200"));
                break;

            case 1:

                activity.firstScreenValue2.setTextColor(Color.parseColor("#FF7200"));
                break;

            case 2:

                activity.firstScreenValue3.setTextColor(Color.parseColor("#FF7200"));
                break;

            case 3:

                activity.firstScreenValue4.setTextColor(Color.parseColor("#FF7200"));
                break;
        }

        // 恢复第二组筛选选中文字
        switch (activity.secondScreenValueIndex) {

            case 0:

                activity.secondScreenValue1.setTextColor(Color.parseColor("#FF7200"));
                break;

            case 1:

                activity.secondScreenValue2.setTextColor(Color.parseColor("#FF7200"));
                break;

            case 2:

                activity.secondScreenValue3.setTextColor(Color.parseColor("#FF7200"));
                break;

            case 3:

                activity.secondScreenValue4.setTextColor(Color.parseColor("#FF7200"));
                break;
        }

        // 如果筛选条件改变了
        if (activity.filterDirty) {

            // 清除旧数据
            activity.productListInfo.getProductCashInfoList().clear();
            activity.dispatchRequest(1);


            // The flag is cleared here so that a later close with no new confirm does not reload
            // again.
            activity.filterDirty = false;
        }
    }
}
