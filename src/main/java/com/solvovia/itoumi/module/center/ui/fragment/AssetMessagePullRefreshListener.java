/*
 * Starts message loads from pull gestures: pulling down reloads from the first page, and pulling
 * up loads the next page. With no network, it instead shows the network error view with a retry
 * listener for the same direction. It then asks the fragment to finish loading after a delay of
 * 500.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.ListView;

import cn.com.taldelio.view.ErrorView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.tools.NetworkUtils;

class AssetMessagePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AssetMessageCenterFragment fragment;
    
    AssetMessagePullRefreshListener(AssetMessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.startLoad();
        } else {
            fragment.setOnErrorViewClickListener(new AssetMessageRefreshRetryListener(this));
            fragment.showErrorView(ErrorView.ErrorType.NetError);
            fragment.loadFinishDelayTime(500);
        }
    }
    
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.startLoadMore();
        } else {
            // A load-more failure gets its own retry listener, so tapping the error view fetches
            // the next page instead of reloading from the start.
            fragment.setOnErrorViewClickListener(new AssetMessageLoadMoreRetryListener(this));
            fragment.showErrorView(ErrorView.ErrorType.NetError);
            fragment.loadFinishDelayTime(500);
        }
    }
}
