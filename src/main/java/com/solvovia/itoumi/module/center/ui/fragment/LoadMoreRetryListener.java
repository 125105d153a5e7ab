/*
 * Retries a failed load-more from the error view. When the network is available, it hides the
 * error view and calls startLoadMore on the fragment held by PullRefreshListener.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.ErrorView.OnErrorViewClickListener;

import com.solvovia.itoumi.tools.NetworkUtils;

class LoadMoreRetryListener implements OnErrorViewClickListener
{
final PullRefreshListener parent;

LoadMoreRetryListener( PullRefreshListener parent )
{
    this.parent = parent;
}

@Override
public void OnErrorViewClick()
{
    if( NetworkUtils.isNetworkAvailable( parent.fragment.activity ) ) {
        parent.fragment.dismissErrorView();
        parent.fragment.startLoadMore();
    }
}
}
