/*
 * Submits the answers of TestFragmentOtherLayout when the view with id btn_question_submit is
 * clicked. At the first entry not marked finished it shows a message and stops. Otherwise it shows
 * the loading dialog, stores the user's document number from UserSession as the ID card number,
 * and sends the answers with layout.answerListener as the callback.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationBean;
import com.solvovia.itoumi.tools.UserSession;

class OtherSubmitClickListener implements View.OnClickListener {
    final TestFragmentOtherLayout layout;

    OtherSubmitClickListener(TestFragmentOtherLayout layout) {
        this.layout = layout;
    }

    /**
     * 提交风险测评内容
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_question_submit:
                // An empty answer list passes this check and is sent as it is.
                for (TestAnswerEvaluationBean bean: layout.answerBean.getEvaluationAnswerList()) {
                    if (!bean.isFinish()) {
                        Toast.makeText(layout.hostActivity, "\u60a8\u6709\u672a\u5b8c\u6210\u7684\u9898\u76ee\uff0c\u8bf7\u5148\u5b8c\u6210\u6240\u6709\u9898\u76ee\u540e\u70b9\u51fb\u5b8c\u6210", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                layout.showLoadingDialog();
                layout.answerBean.setIdCardNo(UserSession.getDocumentNo(layout.getActivity()));
                ServerRequests.submitRiskEvaluation(layout.hostActivity, layout.answerListener, layout.answerBean);
                break;
            default:
                break;
        }
    }
}
