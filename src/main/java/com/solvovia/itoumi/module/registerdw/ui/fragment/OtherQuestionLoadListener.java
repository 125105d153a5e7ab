/*
 * Handles the reply to the question request for TestFragmentOtherLayout. A body with at least one
 * question becomes layout.questionBean; the answer list is built, then the question views, and the
 * submit button is shown. A reply with no questions shows a message and finishes the host
 * activity. A server failure shows the header's error message or the warm prompt string and also
 * finishes the host activity.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionBean;

class OtherQuestionLoadListener implements SmartApiListener{
    final TestFragmentOtherLayout layout;

    OtherQuestionLoadListener(TestFragmentOtherLayout layout) {
        this.layout = layout;
    }

    /**
     * 获取风险测评问题成功
     */

    @Override
    public void onSuccess(Object obj) {
        layout.dismissLoadingDialog();
        // A null reply only closes the loading dialog.
        if (null != obj) {
            BaseBean baseBean = (BaseBean) obj;
            if (null != baseBean) {
                layout.questionBean = (TestQuestionBean) baseBean.getBody();
                if (null != layout.questionBean && layout.questionBean.getQuestionList() != null && layout.questionBean.getQuestionList().size() > 0) {
                    // Answer entries are created before the views, since the option and text
                    // listeners fetch entries by position.
                    layout.initAnswerList();
                    layout.buildQuestionViews();
                    layout.submitButton.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(layout.hostActivity, "\u6ca1\u6709\u6d4b\u8bd5\u9898\u53ef\u505a", Toast.LENGTH_SHORT).show();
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
        layout.hostActivity.finish();
        return false;
    }

    @Override
    public void onRequestEnd() {

    }
}
