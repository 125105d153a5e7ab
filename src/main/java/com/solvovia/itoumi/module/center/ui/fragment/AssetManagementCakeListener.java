/*
 * Receives pie-chart taps for the asset management fragment. Both callbacks are empty, so taps on
 * slices or on the centre circle have no effect.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.cakeview.CakeView;

class AssetManagementCakeListener implements CakeView.OnCakeClickListener {
    final AssetManagementFragment_V3 fragment;
    
    AssetManagementCakeListener(AssetManagementFragment_V3 fragment) {
        this.fragment = fragment;
        
    }
    
    public void onCakeItemClicked(CakeView view, int index, int subIndex, float x, float y) {
    }
    
    public void onCenterCircleClicked() {
    }
}
