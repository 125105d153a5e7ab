/*
 * Opens the protocol screen's second agreement in WebPageActivity, choosing the URL by
 * protocolType: for "zero" it is the append info at index 1, and for "daily" it is the investment
 * services agreement URL.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ProtocolSecondClickListener implements View.OnClickListener {

    final BuyProtocolActivity activity;

    ProtocolSecondClickListener(BuyProtocolActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // Any other type keeps the old extraText, so whatever URL was stored last is opened.
        switch (activity.protocolType){
            case "zero":
                // For "zero", appendInfos needs at least two entries, or get(1) throws
                // IndexOutOfBoundsException.
                activity.extraText=activity.appendInfos.get(1).getAppendInfoUrl();
                break;
            case "daily":
                activity.extraText=activity.protocolBean.getInvestmentServicesAgreementUrl();
                break;
        }
        WebPageActivity.launch(activity,activity.extraText,115);
    }

}
