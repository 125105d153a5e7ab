/*
 * Builds the same server-loaded questionnaire as TestFragment in a static layout with no expand
 * animation. loadData stores the host activity, sets the title and requests the questions.
 * buildQuestionViews needs that activity, because it creates every view with it. Each question is
 * a vertical block with its title first, then either tappable option rows (a choice image and
 * text) or a numeric answer field. The option listener receives both indexes and the views it
 * needs.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionEvaluationBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionOptionVoBean;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;
import com.solvovia.itoumi.api.ServerRequests;
import cn.com.taldelio.utils.TransUtil;

import java.util.ArrayList;

/**
 * 风险测评页面
 */
public class TestFragmentOtherLayout extends BaseTitleBarPageFragment {

    /**
     * Read by initAnswerList and buildQuestionViews, whose question indexes line up with the
     * answer list.
     */
    TestQuestionBean questionBean = new TestQuestionBean();
    TestAnswerBean answerBean = new TestAnswerBean();

    TextView submitButton;
    private LinearLayout questionContainer;

    /**
     * Set in loadData. The cast requires the host to be a TestQuestionsActivity.
     */
    TestQuestionsActivity hostActivity;

    private TitleBar.OnTitleItemActionListener titleActionListener = new TitleBarActionListener(this);

    //提交按钮点击事件监听
    private View.OnClickListener clickListener = new OtherSubmitClickListener(this);

    //初始化问题数据监听器
    private SmartApiListener questionsListener = new OtherQuestionLoadListener(this);

    //提交接口获取监听
    SmartApiListener answerListener = new OtherEvaluationResultListener(this);

    /**
     * 初始化视图
     */
    private void initViews() {
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.title);
        questionContainer = (LinearLayout) mViewGroup.findViewById(R.id.question_container);
        submitButton = (TextView) mViewGroup.findViewById(R.id.btn_question_submit);
    }

    /**
     * 视图绑定点击事件的监听器
     */
    private void bindListeners() {
        mTitleBar.setOnTitleItemActionListener(titleActionListener);
        submitButton.setOnClickListener(clickListener);
    }

    /**
     * 加载页面数据
     */
    private void loadData() {
        // Must run before buildQuestionViews, since every view there is created with hostActivity.
        hostActivity = (TestQuestionsActivity) getActivity();
        mTitleBar.show("ID_TITLE_TEXT", 0, "风险测评");
        mTitleBar.show("ID_BACK", 0, "");

        showLoadingDialog();
        // The request is asynchronous, and its result goes to questionsListener.
        ServerRequests.getRiskQuestions(hostActivity, questionsListener);
    }

    /**
     * 初始化答案bean
     */
    final void initAnswerList() {
        // One empty answer per question, so answer index j matches question index j. Each call
        // replaces the previous list.
        ArrayList<TestAnswerEvaluationBean> answerList = new ArrayList<>();
        for (int j = 0;j<questionBean.getQuestionList().size();j++)
            answerList.add(new TestAnswerEvaluationBean());
        answerBean.setEvaluationAnswerList(answerList);
    }

    /**
     * 构建视图
     */
    final void buildQuestionViews() {

        // A null bean, null list or empty list shows a toast and builds nothing.
        if (questionBean == null || questionBean.getQuestionList() == null || questionBean.getQuestionList().size() <= 0) {
            Toast.makeText(hostActivity, "没题搞笑呢？？？", Toast.LENGTH_SHORT).show();
            return;
        }

        // This loop has no try, so an exception in one question stops the loop and leaves the
        // later questions unbuilt.
        for (int i = 0; i < questionBean.getQuestionList().size(); i++) {
            final TestQuestionEvaluationBean question = questionBean.getQuestionList().get(i);

            //容器布局
            LinearLayout questionLayout = new LinearLayout(hostActivity);
            LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 24 dp top margin separates consecutive question blocks.
            questionParams.setMargins(0, TransUtil.dip2px(hostActivity, 24.0F), 0, 0);
            questionLayout.setLayoutParams(questionParams);
            questionLayout.setOrientation(LinearLayout.VERTICAL);

            //题目
            TextView questionTitle = new TextView(hostActivity);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            questionTitle.setLayoutParams(titleParams);
            questionTitle.setText((i + 1) + ". " + question.getQuestionDesc());
            questionTitle.setTextColor(Color.parseColor("#3b3c40"));
            questionTitle.setTextSize(12);

            // The title is always child 0, so in a choice block option j sits at child j + 1.
            questionLayout.addView(questionTitle);

            // Only type "1" builds options, and every other type, null included, gets an answer
            // field.
            if ("1".equals(question.getQuestionType())) {
                //给选项的赋值
                for (int j = 0; j < question.getOptionList().size(); j++) {
                    final TestQuestionOptionVoBean choice = question.getOptionList().get(j);

                    final LinearLayout choiceLayout = new LinearLayout(hostActivity);
                    LinearLayout.LayoutParams choiceLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    choiceLayoutParams.setMargins(0, TransUtil.dip2px(hostActivity, 8.0F), 0, 0);
                    choiceLayout.setLayoutParams(choiceLayoutParams);
                    choiceLayout.setOrientation(LinearLayout.HORIZONTAL);
                    choiceLayout.setPadding(0, TransUtil.dip2px(hostActivity, 7.0F), 0, TransUtil.dip2px(hostActivity, 7.0F));

                    //选择框
                    ImageView buttonChoice = new ImageView(hostActivity);
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                            TransUtil.dip2px(hostActivity, 13.0F), TransUtil.dip2px(hostActivity, 13.0F));
                    buttonChoice.setLayoutParams(buttonParams);
                    // Every option starts with the default choice image.
                    buttonChoice.setImageResource(R.drawable.img_default_choice);

                    //选项
                    TextView choiceTitle = new TextView(hostActivity);
                    LinearLayout.LayoutParams choiceTitleParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    choiceTitleParams.setMargins(TransUtil.dip2px(hostActivity, 10.0F), 0, 0, 0);
                    choiceTitle.setLayoutParams(choiceTitleParams);
                    choiceTitle.setText(choice.getContent());
                    choiceTitle.setTextColor(Color.parseColor("#3b3c40"));
                    choiceTitle.setTextSize(10);

                    //选项点击事件（监听）
                    choiceLayout.setOnClickListener(new OtherOptionClickListener(this, i, j,
                            question, questionLayout, questionTitle, choiceLayout));

                    choiceLayout.addView(buttonChoice);
                    choiceLayout.addView(choiceTitle);

                    questionLayout.addView(choiceLayout);
                }
            }
            //填空
            else {
                //答案行
                LinearLayout tagLayout = new LinearLayout(hostActivity);
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagParams.setMargins(0, TransUtil.dip2px(hostActivity, 8.0F), 0, 0);
                tagLayout.setLayoutParams(tagParams);
                tagLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The same 7 dp vertical padding as an option row keeps the rows aligned.
                tagLayout.setPadding(0, TransUtil.dip2px(hostActivity, 7.0F), 0, TransUtil.dip2px(hostActivity, 7.0F));

                //标签
                TextView tagTextAnswer = new TextView(hostActivity);
                LinearLayout.LayoutParams tagTextAnswerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagTextAnswer.setLayoutParams(tagTextAnswerParams);
                tagTextAnswer.setText("答案 : ");
                tagTextAnswer.setTextColor(Color.parseColor("#3b3c40"));
                tagTextAnswer.setTextSize(10);

                //答案输入框
                EditText tagTextAnswerContent = new EditText(hostActivity);
                LinearLayout.LayoutParams tagTextAnswerContentParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagTextAnswerContentParams.setMargins(TransUtil.dip2px(hostActivity, 10.0F), 0, 0, 0);
                tagTextAnswerContent.setLayoutParams(tagTextAnswerContentParams);
                tagTextAnswerContent.setHint("请输入答案...");
                tagTextAnswerContent.setHintTextColor(Color.parseColor("#d5dce6"));
                tagTextAnswerContent.setTextColor(Color.parseColor("#3b3c40"));
                tagTextAnswerContent.setTextSize(10);
                // Accepts digits only, up to 20 characters. The watcher gets the question index i.
                tagTextAnswerContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                tagTextAnswerContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tagTextAnswerContent.addTextChangedListener(new OtherTextWatcher(this, tagTextAnswerContent, i));

                tagLayout.addView(tagTextAnswer);
                tagLayout.addView(tagTextAnswerContent);
                questionLayout.addView(tagLayout);
            }

            // Blocks are appended in question order, so the nth child of the container is question
            // n.
            questionContainer.addView(questionLayout);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when container is null. The view is inflated and the questions requested
        // only while mViewGroup is null, so a later view creation reuses the built blocks.
        View result = null;

        if (container != null) {
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_test_live, null);
                initViews();
                bindListeners();
                loadData();
            }
            result = super.onCreateView(inflater, container, savedInstanceState);
        }

        return result;
    }

}
