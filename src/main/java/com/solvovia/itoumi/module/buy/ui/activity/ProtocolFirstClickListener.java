/*
 * Opens the protocol screen's first agreement in WebPageActivity, choosing the URL by
 * protocolType: for "zero" it is the first append info's URL, and for "daily" it is the loan
 * agreement URL.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ProtocolFirstClickListener implements View.OnClickListener {

    final BuyProtocolActivity activity;

    ProtocolFirstClickListener(BuyProtocolActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // Any other type leaves extraText as it was, so the previously stored URL is opened.
        switch (activity.protocolType){
            case "zero":
                activity.extraText=activity.appendInfos.get(0).getAppendInfoUrl();
                break;
            case "daily":
                activity.extraText=activity.protocolBean.getLoanAgreementUrl();
                break;
        }
        WebPageActivity.launch(activity,activity.extraText,115);
    }

}
