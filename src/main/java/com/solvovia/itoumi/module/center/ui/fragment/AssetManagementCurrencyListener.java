/*
 * Turns a currency switch change into the fragment's static RMB flag, which all instances share,
 * then converts the amounts and redraws the fragment.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import cn.com.taldelio.view.switchView.CurrencySwitch;

class AssetManagementCurrencyListener implements CurrencySwitch.OnCurrencySelectedChangeListener {
    final AssetManagementFragment_V3 fragment;
    
    AssetManagementCurrencyListener(AssetManagementFragment_V3 fragment) {
        this.fragment = fragment;
        
    }
    
    @Override
    public void onCurrencySelectedChanged(CurrencySwitch mSwitch, int newPosition) {
        // Position 0 means RMB and position 1 the other currency. Any other position leaves the
        // flag as it was but still converts and refreshes.
        if (newPosition == 0) {
            AssetManagementFragment_V3.isRmbCurrency = true;
        } else if (newPosition == 1) {
            AssetManagementFragment_V3.isRmbCurrency = false;
        }
        // The conversion runs before the refresh, so the redrawn UI shows the converted values.
        fragment.convertCurrency();
        fragment.refreshUi(false);
    }
}
