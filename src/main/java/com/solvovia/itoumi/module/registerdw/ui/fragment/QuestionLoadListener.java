/*
 * Handles the reply to the question request for TestFragment. While the fragment is still added, a
 * body with at least one question becomes fragment.questionBean. The answer list and the question
 * views are then built in that order and the submit button is shown. A missing or empty question
 * list shows a message and finishes the activity, and so does a server failure after showing the
 * header's error message or the warm prompt string. Once the fragment is detached nothing happens,
 * because getActivity() would return null.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionBean;

/**
 * 测试题加载成功后的响应
 *
 * @see com.solvovia.itoumi.module.registerdw.ui.fragment.TestFragment
 */

class QuestionLoadListener implements SmartApiListener {
    final TestFragment fragment;

    QuestionLoadListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.isAdded()) {
            fragment.dismissLoadingDialog();
            if (null != obj) {
                BaseBean baseBean = (BaseBean) obj;
                if (null != baseBean) {
                    //解析题目
                    fragment.questionBean = (TestQuestionBean) baseBean.getBody();
                    // An empty list counts as no questions and closes the activity, just like a
                    // missing one.
                    if (null != fragment.questionBean && fragment.questionBean.getQuestionList() != null && fragment.questionBean.getQuestionList().size() > 0) {
                        // Answer entries are created before the views, since the option and text
                        // listeners fetch entries by position.
                        fragment.initAnswerList();
                        fragment.buildQuestionViews();
                        fragment.submitButton.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(fragment.getActivity(), "\u6ca1\u6709\u6d4b\u8bd5\u9898\u53ef\u505a", Toast.LENGTH_SHORT).show();
                        fragment.getActivity().finish();
                    }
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
            fragment.getActivity().finish();
        }
        return false;
    }

    @Override
    public void onRequestEnd() {

    }
}
