/*
 * Retries the first load from the error view by calling startLoad directly, with no network check
 * and without dismissing the error view.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.ErrorView.OnErrorViewClickListener;

class StartLoadRetryListener implements OnErrorViewClickListener
{
final AssetOverseasProductDoneInfoFragment_V3 fragment;

StartLoadRetryListener( AssetOverseasProductDoneInfoFragment_V3 parent )
{
    this.fragment = parent;
}

@Override
public void OnErrorViewClick()
{
    fragment.startLoad();
}
}
