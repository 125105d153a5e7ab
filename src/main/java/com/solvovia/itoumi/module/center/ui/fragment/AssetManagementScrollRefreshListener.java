/*
 * Handles pull-to-refresh on the asset management scroll view. With no network it ends the
 * refresh, shows the network error layout and calls refreshUi(true). With a network it shows the
 * loading dialog, hides the error layout, sets the shared canLoad flag and reloads page 0 through
 * loadData.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.tools.NetworkUtils;

class AssetManagementScrollRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ScrollView> {
    final AssetManagementFragment_V3 owner;

    AssetManagementScrollRefreshListener(AssetManagementFragment_V3 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 判断是否有网络
        if (!NetworkUtils.isNetworkAvailable(owner.activity)) {
            owner.dismissLoadingDialog();
            owner.pullRefresh.onRefreshComplete();
            owner.networkErrorLayout.setVisibility(View.VISIBLE);
            owner.refreshUi(true);
        } else {
            owner.showLoadingDialog();
            owner.networkErrorLayout.setVisibility(View.GONE);
            // canLoad is static, so this assignment is seen by every instance of the fragment.
            AssetManagementFragment_V3.canLoad = true;
            if (AssetManagementFragment_V3.canLoad) {
                owner.loadData(0);
            } else {
                owner.pullRefresh.onRefreshComplete();
            }
        }
    }
}
