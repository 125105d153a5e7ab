/*
 * On a tap of the error view, shows a loading dialog and reloads the overseas product data if the
 * network is available. It does not dismiss the error view itself.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.ErrorView.OnErrorViewClickListener;

import com.solvovia.itoumi.tools.NetworkUtils;

class ProductErrorRetryListener implements OnErrorViewClickListener
{
final AssetOverseasProductFragment_V2 fragment;

ProductErrorRetryListener( AssetOverseasProductFragment_V2 parent )
{
    this.fragment = parent;
}

@Override
public void OnErrorViewClick()
{
    if( NetworkUtils.isNetworkAvailable( fragment.context ) ) {
        fragment.showLoadingDialog();
        fragment.loadData();
    }
}
}
