/*
 * Sets the fragment's window alpha back to 1.0 whenever the watched popup is dismissed.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.PopupWindow;

class PopupDismissAlphaListener implements PopupWindow.OnDismissListener {
    final AssetManagementFragment_V3 fragment;
    
    PopupDismissAlphaListener(AssetManagementFragment_V3 fragment) {
        this.fragment = fragment;
    }
    
    public void onDismiss() {
        fragment.setWindowAlpha(1.0F);
    }
}
