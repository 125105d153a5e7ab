/*
 * Click handler for one agreement attachment row: tapping the row opens that attachment's URL in a
 * web page activity.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.bean_v3.registerdw.AccountGetAgreementAppendInfoBean;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;

class AgreementItemClickListener implements View.OnClickListener {
    final ConfirmAgreementListener listener;
    final AccountGetAgreementAppendInfoBean appendInfo;

    AgreementItemClickListener(ConfirmAgreementListener listener, AccountGetAgreementAppendInfoBean appendInfo) {
        this.listener = listener;
        this.appendInfo = appendInfo;
    }

    public void onClick(View view) {
        // The host activity is reached through the listener's fragment field, and the URL comes
        // from the attachment bound when the row was built.
        WebPageActivity_SingTask.launch(listener.fragment.leadActivity, appendInfo.getAppendInfoUrl(), 0);
    }
}
