/*
 * On click, opens the debt assignment agreement from the protocol screen, taking its URL from the
 * activity's protocol bean and passing it to WebPageActivity.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class DebtAgreementClickListener implements View.OnClickListener {

    final BuyProtocolActivity activity;

    DebtAgreementClickListener(BuyProtocolActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // This overwrites extraText, so the field keeps the URL last opened.
        activity.extraText=activity.protocolBean.getAssignmentOfDebtAgreementUrl();
        WebPageActivity.launch(activity,activity.extraText,115);
    }

}
