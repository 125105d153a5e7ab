/*
 * Handles the two taps on the confirm step: toggling the agreement checkbox, and submitting.
 * Submitting validates the signer name and the agreement, then copies the signer, the session's
 * mobile number and a sign flag of "1" into the shared account. It then shows the loading dialog
 * and sends the open-account request, whose reply goes to the fragment's sign listener.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.UserSession;

class ConfirmClickListener implements View.OnClickListener {
    final AccountConfirmFragment fragment;

    ConfirmClickListener(AccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewFinish:
                String signedBy = fragment.nameEdit.getText().toString().trim();
                // Because of short-circuit evaluation, checkAgreement runs only when the name
                // passes; nothing is written to the account unless both pass.
                if (fragment.validateName(signedBy) && fragment.checkAgreement()) {
                    fragment.leadActivity.getAccount().setAckSignedBy(signedBy);
                    fragment.leadActivity.getAccount().setPhoneHome(UserSession.getMobile(fragment.getActivity()));
                    fragment.leadActivity.getAccount().setSign("1");
                    fragment.showLoadingDialog();
                    ServerRequests.openAccount(fragment.getActivity(), fragment.signApiListener, fragment.leadActivity.getAccount());
                }
                return;

            case R.id.viewBoxLayout:
                // The agreed flag and the checkbox image are flipped together so the picture
                // always matches the flag.
                if (fragment.agreed) {
                    fragment.agreeCheckBox.setImageResource(R.drawable.registerdw_agree_off);
                    fragment.agreed = false;
                    return;
                } else {
                    fragment.agreeCheckBox.setImageResource(R.drawable.registerdw_agree_on);
                    fragment.agreed = true;
                    return;
                }
        }
    }
}
