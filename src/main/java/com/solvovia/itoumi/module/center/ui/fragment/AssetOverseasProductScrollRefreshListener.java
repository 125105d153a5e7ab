/*
 * Handles pull-to-refresh on the overseas product fragment. With a network it requests data only
 * while the static canRefresh flag is true; otherwise it just ends the refresh and closes the
 * dialog. Without a network it shows the network error view and ends the refresh.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.ScrollView;

import cn.com.taldelio.view.ErrorView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.tools.NetworkUtils;

class AssetOverseasProductScrollRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ScrollView> {
    final AssetOverseasProductFragment_V2 owner;

    AssetOverseasProductScrollRefreshListener(
            AssetOverseasProductFragment_V2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> view) {
        if (NetworkUtils.isNetworkAvailable(owner.activity)) {

            if (AssetOverseasProductFragment_V2.canRefresh) {
                owner.showLoadingDialog();
                owner.requestData();
            } else {
                // No request is made on this path, so the pull indicator and the dialog are ended
                // here directly.
                owner.pullRefreshView.onRefreshComplete();
                owner.dismissLoadingDialog();
            }

        } else {
            owner.showErrorView(ErrorView.ErrorType.NetError);
            owner.dismissLoadingDialog();
            owner.pullRefreshView.onRefreshComplete();
        }
    }
}
