/*
 * Handles the reply to the risk evaluation submission for TestFragmentOtherLayout. On success the
 * body is kept in TestQuestionsActivity.evaluationResults, and its type, name, two descriptions
 * and icon URL go into UserSession. Then, if TestQuestionsActivity.resultStatus is 100, the host
 * activity shows fragment 1. Otherwise it broadcasts "BROADCAST_EVALUATED" through
 * AuthenController, sets RESULT_OK and finishes. A failure shows the header's error message, or
 * the warm prompt string when there is no header or reply, and leaves the screen open.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.app.Activity;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationResultsBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;
import com.solvovia.itoumi.tools.UserSession;

class OtherEvaluationResultListener implements SmartApiListener {
    final TestFragmentOtherLayout layout;

    OtherEvaluationResultListener(TestFragmentOtherLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(Object obj) {
        // The loading dialog is closed on every call, even when the reply is null or has no body
        // and nothing else happens.
        layout.dismissLoadingDialog();
        if (null != obj) {
            BaseBean baseBean = (BaseBean) obj;
            if (null != baseBean && null != baseBean.getBody()) {
                TestAnswerEvaluationResultsBean bean = (TestAnswerEvaluationResultsBean) baseBean.getBody();
                TestQuestionsActivity.evaluationResults = bean;

                UserSession.setModelId(bean.getInvestType());
                UserSession.setInvestName(bean.getInvestName());
                UserSession.setDescription1(bean.getDescription1());
                UserSession.setDescription2(bean.getDescription2());
                UserSession.setIconUrlApp(bean.getIconUrlApp());
                if (100 == TestQuestionsActivity.resultStatus) {
                    layout.hostActivity.showFragment(1);
                } else {
                    AuthenController.sendAuthenBroadcast(layout.hostActivity, "BROADCAST_EVALUATED");
                    // The result is set before finish() so the calling activity receives
                    // RESULT_OK, with no data.
                    layout.hostActivity.setResult(Activity.RESULT_OK, null);
                    layout.hostActivity.finish();
                }
            }
        }
    }

    @Override
    public boolean onServerFailure(Object obj) {
        layout.dismissLoadingDialog();
        if (null != obj) {
            BaseBean baseBean = (BaseBean) obj;
            Header header = baseBean.getHeader();
            if (null != header) {
                Toast.makeText(layout.hostActivity, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(layout.hostActivity, layout.getResources().getString(R.string.easymoney_warm_prompt_info), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(layout.hostActivity, layout.getResources().getString(R.string.easymoney_warm_prompt_info), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onRequestEnd() {

    }
}
