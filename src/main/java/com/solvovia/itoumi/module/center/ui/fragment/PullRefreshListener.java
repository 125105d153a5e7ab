/*
 * Handles pulls on the done-info list. With a network, pull-down calls startLoad and pull-up calls
 * startLoadMore. Without a network, each pull shows the network error view, installs a retry
 * listener for the same direction, and calls loadFinishDelayTime(500).
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.ListView;

import cn.com.taldelio.view.ErrorView.ErrorType;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.tools.NetworkUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
final AssetOverseasProductDoneInfoFragment_V3 fragment;

PullRefreshListener( AssetOverseasProductDoneInfoFragment_V3 parent )
{
    this.fragment = parent;
}

@Override
public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView )
{
    if( NetworkUtils.isNetworkAvailable( fragment.activity ) ) {
        fragment.startLoad();
    }
    else {
        // The retry listener is swapped on each failure, so the error view retries whichever pull
        // failed last.
        fragment.setOnErrorViewClickListener( new RefreshRetryListener( this ) );
        fragment.showErrorView( ErrorType.NetError );
        fragment.loadFinishDelayTime( 500 );
    }
}

@Override
public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView )
{
    if( NetworkUtils.isNetworkAvailable( fragment.activity ) ) {
        fragment.startLoadMore();
    }
    else {
        fragment.setOnErrorViewClickListener( new LoadMoreRetryListener( this ) );
        fragment.showErrorView( ErrorType.NetError );
        fragment.loadFinishDelayTime( 500 );
    }
}
}
