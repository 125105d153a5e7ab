/*
 * Runs when the asset number roll animation ends. It turns currency switching back on and ends the
 * pull-to-refresh. For a logged-in user whose assetsUser has abroadStatus "2", it may open the
 * alternate popup. The asset data flag stored in UserSession decides this: when the flag is false
 * and the fragment is not hidden, showAltPanel is rewritten before showAltPopup is called.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.AssetAnimationListener;
import com.solvovia.itoumi.widget.ChangeTextView;

class AssetManagementRollFinishListener implements
        AssetAnimationListener {
    final AssetManagementFragment_V3 owner;

    AssetManagementRollFinishListener(AssetManagementFragment_V3 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRollFinished(ChangeTextView text) {
        // Switching is turned back on here once the roll has ended.
        owner.currencySwitch.setCanSwitch(true);
        owner.pullRefresh.onRefreshComplete();
        if (!TextUtils.isEmpty(UserSession.getUserId(owner.getActivity()))
                && owner.assetsUser != null) {

            if ("2".equals(owner.assetsUser.getAbroadStatus())) {
                owner.showAltPanel = UserSession.getAssetDataFlag(owner
                        .getContext());

                if (!owner.mIsHide) {
                    // With a stored flag of false, a VISIBLE currency switch sets showAltPanel to
                    // true and a hidden or gone switch sets it to false; showAltPopup runs either
                    // way. A stored true skips the popup.
                    if (!owner.showAltPanel) {
                        if (owner.currencySwitch.getVisibility() == View.VISIBLE) {
                            owner.showAltPanel = true;
                        } else {
                            owner.showAltPanel = false;
                        }

                        owner.showAltPopup();
                    }
                }
            }
        }
    }
}
