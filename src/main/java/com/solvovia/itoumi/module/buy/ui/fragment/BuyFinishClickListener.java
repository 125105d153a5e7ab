/*
 * Dispatches clicks on the BuyFinishFragment views by view id. Share loads the "purchaseShare"
 * config map, keeps its entries on the fragment and launches the share screen. Complete shows the
 * loading dialog and sends a manual-adjust request whose reply goes to fragment.apiListener. The
 * other ids open a help page or a recharge URL, finish the activity, or jump to a main tab;
 * unknown ids do nothing.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.config.GeneralConfigManager;
import com.solvovia.itoumi.module.more.MoreAboutToumiActivity;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.share.ShareActivity;

class BuyFinishClickListener implements View.OnClickListener {
    final BuyFinishFragment fragment;

    BuyFinishClickListener(BuyFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_share:
                // Each share value is read from the config map by key and kept on the fragment as
                // well as passed to the share screen.
                fragment.params = GeneralConfigManager.getInstance().loadConfigs("purchaseShare");
                fragment.shareLink = fragment.params.get("link");
                fragment.shareImageUrl = fragment.params.get("imageUrl");
                fragment.shareTitle = fragment.params.get("title");
                fragment.shareContent = fragment.params.get("content");
                ShareActivity.launchWithContent(fragment.activity, fragment.shareTitle, fragment.shareContent, fragment.shareImageUrl, fragment.shareLink);
                break;
            case R.id.text_view_detail_click:
                // The fixed query flag oneKeySaleResult=1 is appended to the question-list URL.
                Navigator.openTitledWebPage(fragment.activity, MoreAboutToumiActivity.questionListUrl() + "?oneKeySaleResult=1", "常见问题");
                break;
            case R.id.text_complete_click:
                // The loading dialog is shown before the request so that it covers the wait for
                // the reply.
                fragment.showLoadingDialog();
                // "1" when no combination order is pending, "2" otherwise
                if (TextUtils.isEmpty(UserSession.getCombOrderId())) {
                    // holdAmount is read from combinationBean, so that bean must already be set
                    // before this button is clicked.
                    ServerRequests.manualAdjust(fragment.activity, "1", fragment.combinationBean.getHoldAmount(), fragment.apiListener);
                } else {
                    ServerRequests.manualAdjust(fragment.activity, "2", fragment.combinationBean.getHoldAmount(), fragment.apiListener);
                }
                break;
            case R.id.text_recharge_to_adjust:
                // Both recharge buttons share the same handler.
                fragment.openRechargeUrl();
                break;
            case R.id.text_recharge_to_maintain:
                fragment.openRechargeUrl();
                break;
            case R.id.text_cancel_click:
                fragment.activity.finish();
                break;
            case R.id.image_go_click:
                // Tab index 2 is passed to start and also stored as defaultTab, and
                // UserSession.syncing is set for code that checks it.
                MainActivity.start(fragment.activity, 2);
                MainActivity.defaultTab = 2;
                UserSession.syncing = true;
                break;
            default:
                break;
        }
    }
}
