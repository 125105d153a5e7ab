/*
 * Receives purchase results for the asset management fragment and closes its popup when a purchase
 * of type FLAG_BUY_ABROAD_VIRTUAL succeeds.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import com.solvovia.itoumi.buy.type.BuyResult;
import com.solvovia.itoumi.buy.type.BuyListener;

class AssetManagementFlagListener implements BuyListener {
    final AssetManagementFragment_V3 owner;

    AssetManagementFlagListener(AssetManagementFragment_V3 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onBuyResult(BuyResult buyResult) {
        // getBuyType() is compared with equals, so it must not be null. A failed purchase, or a
        // null popupWindow, leaves nothing to dismiss.
        if (buyResult.getBuyType().equals("FLAG_BUY_ABROAD_VIRTUAL")) {
            // 如果弹出 需要关闭弹出框
            if (owner.popupWindow != null && buyResult.getBuyStatus()) {
                owner.popupWindow.dismiss();
            }
        }
        if (buyResult.getBuyType().equals("FLAG_BUY_ABROAD_VIRTUAL_DRAW")) {
        }
    }
}
