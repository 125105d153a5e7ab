/*
 * Handles the reply to the risk evaluation submission for TestFragment. A successful body is kept
 * in TestQuestionsActivity.evaluationResults. Its type, name, two descriptions and icon URL are
 * copied into UserSession and the evaluated flag is set to "01", all before fragment.goNext()
 * runs. A failure shows the header's error message, or the warm prompt string when there is no
 * header or reply. Both paths first check isAdded, so nothing runs once the fragment has no
 * activity.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationResultsBean;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;
import com.solvovia.itoumi.tools.UserSession;

class EvaluationResultListener implements SmartApiListener {
    final TestFragment fragment;

    EvaluationResultListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {

        if (fragment.isAdded()) {
            fragment.dismissLoadingDialog();
            // A null reply or one without a body only closes the loading dialog and leaves the
            // screen as it is.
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
                    UserSession.setIsEvaluated("01");
                    fragment.goNext();
                }
            }
        }
    }

    @Override
    public boolean onServerFailure(Object obj) {
        if (fragment.isAdded()) {
            fragment.dismissLoadingDialog();
            if (null != obj) {
                BaseBean baseBean = (BaseBean) obj;
                Header header = baseBean.getHeader();
                if (null != header) {
                    Toast.makeText(fragment.getActivity(), header.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.easymoney_warm_prompt_info), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.easymoney_warm_prompt_info), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    @Override
    public void onRequestEnd() {

    }
}
