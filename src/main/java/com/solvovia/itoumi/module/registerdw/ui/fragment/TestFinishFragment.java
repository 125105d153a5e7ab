/*
 * Shows the result page of the professional investment assessment: investor type, description and
 * level icon, plus next and retry buttons. Views are set up once on the first onCreateView. The
 * content is filled on every onResume, either by a server request or from static state held by
 * TestQuestionsActivity.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;
import com.solvovia.itoumi.api.ServerRequests;

/**
 * 专业投资测评 测评结束结果界面的Fragment
 */
public class TestFinishFragment extends BaseTitleBarPageFragment {
    private TextView nextButton;  //下一步按钮
    private TextView retryButton;  //再做一次按钮
    /**
     * Package-visible, so classes in this package, such as the result listener built with this
     * fragment, can fill them.
     */
    ImageView resultIcon;  //结果图片
    TextView investNameText;  //投资者类型
    TextView descriptionText;  //结果的描述

    private TitleBar.OnTitleItemActionListener titleBarListener = new TestFinishTitleListener(this);
    private View.OnClickListener clickListener = new TestFinishClickListener(this);
    private SmartApiListener resultListener = new TestEvaluationListener(this);

    private void initViews() {
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.id_titlebar);
        resultIcon = (ImageView) mViewGroup.findViewById(R.id.iv_result_icon);
        investNameText = (TextView) mViewGroup.findViewById(R.id.tv_invest_name);
        descriptionText = (TextView) mViewGroup.findViewById(R.id.tv_description);
        nextButton = (TextView) mViewGroup.findViewById(R.id.btn_next);
        retryButton = (TextView) mViewGroup.findViewById(R.id.tv_result_retry);
    }

    private void bindListeners() {
        //绑定所有监听器
        mTitleBar.setOnTitleItemActionListener(titleBarListener);
        nextButton.setOnClickListener(clickListener);
        retryButton.setOnClickListener(clickListener);
    }


    private void initData() {
        //初始化标题栏
        mTitleBar.show("ID_TITLE_TEXT", 0, "测评结果");
        mTitleBar.show("ID_BACK", 0, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.registerdw_fragment_test_finish, null);
                initViews();
                bindListeners();
                initData();
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the static resultStatus is 200, a loading dialog is shown and the risk model info
        // is requested with resultListener. Otherwise the views are filled straight from the
        // static evaluationResults, with levelSelsect turning its risk grade into the image
        // resource. This runs on each resume, so coming back to the page repeats the request or
        // refreshes from the current results.
        if (200 == TestQuestionsActivity.resultStatus) {
            showLoadingDialog();
            ServerRequests.getRiskModelInfo(getActivity(), resultListener);
        } else {
            investNameText.setText(TestQuestionsActivity.evaluationResults.getInvestName());
            descriptionText.setText(TestQuestionsActivity.evaluationResults.getDescription1());
            resultIcon.setImageResource(TestQuestionsActivity.evaluationResults.levelSelsect(TestQuestionsActivity.evaluationResults.getRiskGrade()));
        }
    }
}
