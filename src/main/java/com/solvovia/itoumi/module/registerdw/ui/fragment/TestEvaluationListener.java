/*
 * Handles the reply to the risk-evaluation request made from TestFinishFragment. On success the
 * result bean is kept in TestQuestionsActivity.evaluationResults, and its type, name, descriptions
 * and icon URL are copied into UserSession. The fragment's name, description and result icon are
 * then filled in. A server failure shows an error toast. Both callbacks do nothing at all when the
 * fragment is no longer added to its activity.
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

class TestEvaluationListener implements SmartApiListener {
    final TestFinishFragment fragment;

    TestEvaluationListener(TestFinishFragment caller) {
        fragment = caller;
    }

    @Override
    public void onRequestEnd() {

    }
    
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked"})
    public void onSuccess(Object data) {
        // The isAdded check guards getResources, getActivity and the views, which need an attached
        // fragment; when the fragment is not added, even the loading dialog is left as it is.
        if(fragment.isAdded()) {
            fragment.dismissLoadingDialog();
            if(data != null){
                BaseBean bean = (BaseBean)data;
                // A reply without a body is ignored, which leaves the static result and the
                // session values from any earlier evaluation in place.
                if (bean != null && bean.getBody() != null) {
                    TestAnswerEvaluationResultsBean body = (TestAnswerEvaluationResultsBean) bean.getBody();
                    TestQuestionsActivity.evaluationResults = body;
                    UserSession.setModelId(body.getInvestType());
                    UserSession.setInvestName(body.getInvestName());
                    UserSession.setDescription1(body.getDescription1());
                    UserSession.setDescription2(body.getDescription2());
                    UserSession.setIconUrlApp(body.getIconUrlApp());
                    fragment.investNameText.setText(body.getInvestName());
                    fragment.descriptionText.setText(body.getDescription1());
                    // levelSelsect turns the risk grade into the drawable resource id shown in
                    // resultIcon.
                    fragment.resultIcon.setImageResource(body.levelSelsect(body.getRiskGrade()));
                }
            }
        }
    }

    @Override
    public boolean onServerFailure(Object data) {
        if(fragment.isAdded()) {
            fragment.dismissLoadingDialog();
            if (data != null) {
                Header header = ((BaseBean) data).getHeader();
                if (header != null) {
                    Toast.makeText(fragment.getActivity(), header.getErrorMsg(),Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
            }
        }
        // Returns false whether or not the fragment is added.
        return false;
    }

}
