/*
 * Reloads the asset management fragment from page 0 when an authentication callback reports flag
 * 1004 or 1005. It first shows the loading dialog unless mIsHide is set. Any other flag is
 * ignored, and data is never read.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import com.solvovia.itoumi.controller.AuthenCallback;

class AssetManagementEventListener implements AuthenCallback {
    final AssetManagementFragment_V3 owner;

    AssetManagementEventListener(AssetManagementFragment_V3 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(int flag, String data) {
        switch (flag) {
            case 1004:
                if (!owner.mIsHide) {
                    owner.showLoadingDialog();
                }
                owner.loadData(0);
                break;
            case 1005:
                if (!owner.mIsHide) {
                    owner.showLoadingDialog();
                }
                owner.loadData(0);
                break;
        }
    }
}
