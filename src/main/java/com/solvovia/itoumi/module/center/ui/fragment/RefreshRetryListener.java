/*
 * Retries a failed pull-down. If the network is available, it dismisses the error view and calls
 * startLoad on the fragment held by PullRefreshListener; otherwise the tap is ignored.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.ErrorView.OnErrorViewClickListener;

import com.solvovia.itoumi.tools.NetworkUtils;

class RefreshRetryListener implements OnErrorViewClickListener
{
final PullRefreshListener parent;

RefreshRetryListener( PullRefreshListener parent )
{
    this.parent = parent;
}

@Override
public void OnErrorViewClick()
{
    if( NetworkUtils.isNetworkAvailable( parent.fragment.activity ) ) {
        parent.fragment.dismissErrorView();
        parent.fragment.startLoad();
    }
}
}
