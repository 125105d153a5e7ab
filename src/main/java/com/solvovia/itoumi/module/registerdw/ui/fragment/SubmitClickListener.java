/*
 * Submits TestFragment's answers when the view with id btn_question_submit is clicked. At the
 * first entry not marked finished it puts a message into fragment.confirmDialog, shows it and
 * stops. Otherwise it shows the loading dialog, stores the user's document number from UserSession
 * as the ID card number, and sends the answers with fragment.answerListener as the callback.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationBean;
import com.solvovia.itoumi.tools.UserSession;

/**
 * 提交响应监听
 *
 * @see com.solvovia.itoumi.module.registerdw.ui.fragment.TestFragment
 */

class SubmitClickListener implements View.OnClickListener {
    final TestFragment fragment;

    SubmitClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_question_submit:
                // With no entries the loop passes and the request is sent.
                for (TestAnswerEvaluationBean bean: fragment.answerBean.getEvaluationAnswerList()) {
                    if (!bean.isFinish()) {
                        fragment.confirmDialog.setMessage("\u60a8\u6709\u672a\u5b8c\u6210\u7684\u9898\u76ee\uff0c\u8bf7\u5148\u5b8c\u6210\u6240\u6709\u9898\u76ee\u540e\u518d\u70b9\u51fb\u201c\u5b8c\u6210\u201d");
                        fragment.confirmDialog.create().show();
                        return;
                    }
                }

                fragment.showLoadingDialog();
                fragment.answerBean.setIdCardNo(UserSession.getDocumentNo(fragment.getActivity()));
                ServerRequests.submitRiskEvaluation(fragment.getActivity(), fragment.answerListener, fragment.answerBean);
                break;
            default:
                break;
        }
    }
}
