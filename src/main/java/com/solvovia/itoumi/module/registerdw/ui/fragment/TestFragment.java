/*
 * Builds a questionnaire page from server data. On first view creation it inflates the layout,
 * binds the title and click listeners, and requests the questions with questionsListener.
 * buildQuestionViews turns questionBean into one row per question. A choice question gets a
 * clickable header and a collapsible option list, and a text question gets a numeric input.
 * questionLayouts and optionHeights are parallel per-question lists shared with ExpandHandler and
 * the timer tasks. Expanding runs a 1 ms Timer while ExpandHandler grows the list, and collapsing
 * keeps only the chosen question's timer and hides every other list.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestAnswerEvaluationBean;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.module.registerdw.ui.activity.TestQuestionsActivity;
import com.solvovia.itoumi.api.ServerRequests;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 风险测评页面
 */
public class TestFragment extends BaseTitleBarPageFragment {
    private LinearLayout bottomLayout;
    private LinearLayout questionContainer;
    TextView submitButton;
    ImageView hintImage;

    /**
     * Read by buildQuestionViews, initAnswerList and ExpandHandler. Its question list is indexed
     * the same way as questionLayouts and optionHeights.
     */
    TestQuestionBean questionBean = new TestQuestionBean();
    TestAnswerBean answerBean = new TestAnswerBean();

    /**
     * Cleared by the first choice question built, so only that question starts expanded.
     */
    private boolean firstOpen = true;
    /**
     * Each timer is cancelled and replaced before it is rescheduled, so only one of each runs at a
     * time. ExpandHandler cancels expandTimer when its target height is reached.
     */
    Timer selectedTimer, expandTimer;

    AlertDialogBuilder confirmDialog;

    private final int MODE_EXPAND = 0;
    private final int MODE_COLLAPSE = 1;
    /**
     * The arrow's id records its state. 101 is the same literal ExpandHandler sets when it expands
     * a list.
     */
    private final int ARROW_EXPANDED_ID = 101;
    private final int ARROW_COLLAPSED_ID = 100;

    /**
     * These ids target RelativeLayout rules, which resolve among siblings. So every row can reuse
     * the same values.
     */
    private final int NUMBER_ID = 16;
    private final int CHOICE_QUESTION_ID = 11;
    private final int TEXT_QUESTION_ID = 12;
    private final int TEXT_ANSWER_LABEL_ID = 13;
    private final int CHOICE_SELECTED_ID = 14;
    private final int CHOICE_HINT_ID = 15;

    private int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    private LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(matchParent, wrapContent);
    private RelativeLayout.LayoutParams questionParams;

    /**
     * One entry per question, so a question index is also an index here. The entry is null for a
     * text-answer question and for a choice question whose row could not be built. In each
     * container, child 0 is the header row and child 1 is the option list.
     */
    ArrayList<LinearLayout> questionLayouts = new ArrayList<>();
    /**
     * Current pixel height of each question's option list, indexed by question. Every entry starts
     * at 1 and is reset to 1 when its list collapses.
     */
    ArrayList<Integer> optionHeights = new ArrayList<>();
    /**
     * Index of the question opened on build, and -1 until a choice question is built.
     */
    int selectedId = -1;
    /**
     * Height of each option row. ExpandHandler uses it to compute the full list height, so both
     * must agree.
     */
    int optionHeightDp = 55;

    private TitleBar.OnTitleItemActionListener titleActionListener = new TestTitleListener(this);

    private View.OnClickListener clickListener = new SubmitClickListener(this);

    private SmartApiListener questionsListener = new QuestionLoadListener(this);

    SmartApiListener answerListener = new EvaluationResultListener(this);

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Its handleMessage
     * calls touch views on that thread.
     */
    Handler expandHandler = new ExpandHandler(this);

    /**
     * 点击问题选项时执行
     *
     * @param id
     *      问题所在行的id
     * @param mode
     *      收起Or展开
     */
    final void selectQuestion(final int id, final int mode){
        hintImage.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new HideViewRunnable(this), 700);
        switch (mode){

            case MODE_EXPAND:
                startExpandAnimation(id);
                break;

            case MODE_COLLAPSE:
                showSelectedQuestion(id);
                break;
        }
    }

    /**
     * Bound to the constructing thread's looper, like expandHandler.
     */
    Handler collapseHandler = new CollapseAnimHandler(this);

    /**
     * 开始展开动画
     *
     * @param position
     *      展开的位置
     */
    private void startExpandAnimation(final int position) {
        if (expandTimer != null)
            expandTimer.cancel();
        expandTimer = new Timer();
        expandTimer.purge();
        expandTimer.schedule(new DelayedMessageTask(this, position), 0, 1);
    }

    /**
     * 收起视图
     *
     * @param position
     *      选中的位置
     */
    private void showSelectedQuestion(final int position) {
        try{
            for (int i = 0; i < questionLayouts.size(); i++) {
                if (questionLayouts.get(i) == null)
                    continue;
                if (i == position) {
                    if (selectedTimer != null)
                        selectedTimer.cancel();
                    selectedTimer = new Timer();
                    selectedTimer.purge();
                    selectedTimer.schedule(new TestRefreshTask(this, position), 0, 1);
                } else {
                    optionHeights.set(i, 1);
                    questionLayouts.get(i).getChildAt(1).setVisibility(View.GONE);
                }

                ((ImageView) ((RelativeLayout) questionLayouts.get(i).getChildAt(0)).getChildAt(2)).setImageResource(R.drawable.ic_arrow_down);
                ((ImageView) ((RelativeLayout) questionLayouts.get(i).getChildAt(0)).getChildAt(2)).setId(ARROW_COLLAPSED_ID);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @param dp
     *      原生dp单位
     *
     * @return
     *      像素点
     */
    final int dpToPx(final int dp){
        // Needs the fragment attached, since it converts with getActivity().
        return TransUtil.dip2px(getActivity(), dp);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // mViewGroup must already be inflated, because every lookup goes through it.
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.title);
        bottomLayout = (LinearLayout) mViewGroup.findViewById(R.id.layout_bottom);
        questionContainer = (LinearLayout) mViewGroup.findViewById(R.id.question_container);
        submitButton = (TextView) mViewGroup.findViewById(R.id.btn_question_submit);
        hintImage = (ImageView) mViewGroup.findViewById(R.id.iv_hint_icon);
    }

    /**
     * 视图绑定点击事件的监听器
     */
    private void bindListeners() {
        mTitleBar.setOnTitleItemActionListener(titleActionListener);
        // The submit button and the hint image share one listener.
        submitButton.setOnClickListener(clickListener);
        hintImage.setOnClickListener(clickListener);
    }

    /**
     * 加载页面数据
     */
    private void loadData() {
        // The bottom bar stays hidden while the questions load. The request is asynchronous, and
        // its result goes to questionsListener.
        setBottomBarVisible(false);
        mTitleBar.show("ID_TITLE_TEXT", 0, "风险测评");
        mTitleBar.show("ID_BACK", 0, "");

        confirmDialog = new AlertDialogBuilder(getActivity());
        confirmDialog.setPositiveButton("确定", null);

        showLoadingDialog();
        ServerRequests.getRiskQuestions(getActivity(), questionsListener);
    }

    /**
     * 初始化答案bean
     */
    final void initAnswerList() {
        // One empty answer per question, so answer index j matches question index j. Each call
        // replaces the previous list, and it needs questionBean's question list to be set.
        ArrayList<TestAnswerEvaluationBean> answerList = new ArrayList<>();
        for (int j = 0; j < questionBean.getQuestionList().size(); j++)
            answerList.add(new TestAnswerEvaluationBean());
        answerBean.setEvaluationAnswerList(answerList);
    }

    /**
     * 构建视图
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void buildQuestionViews() {
        // A null bean, null list or empty list shows a toast and builds nothing, which leaves
        // questionLayouts and optionHeights empty.
        if (questionBean == null || questionBean.getQuestionList() == null || questionBean.getQuestionList().size() <= 0) {
            Toast.makeText(getActivity(), "暂无可用测试题,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both lists get an entry before the try. So they stay aligned with question indexes even
        // when a question is a text question or its row throws.
        for (int i = 0; i < questionBean.getQuestionList().size(); i++) {
            //高度块设置为1（减高度条）
            optionHeights.add(1);
            questionLayouts.add(null);

            try {
                // Only type "1" builds a choice row, and every other type, null included, builds a
                // text row.
                if ("1".equals(questionBean.getQuestionList().get(i).getQuestionType())) {

                    //容器布局
                    LinearLayout questionLayout = new LinearLayout(getActivity());
                    questionLayout.setLayoutParams(rowParams);
                    questionLayout.setOrientation(LinearLayout.VERTICAL);

                    //第一行布局
                    RelativeLayout firstRow = new RelativeLayout(getActivity());
                    firstRow.setLayoutParams(rowParams);
                    firstRow.setBackgroundResource(R.drawable.selector_button_test_transparent);
                    firstRow.setPadding(dpToPx(16), dpToPx(22), dpToPx(16), dpToPx(22));
                    // The header's id is the question index, so the select listener can read the
                    // index back from the view.
                    firstRow.setId(i);

                    firstRow.setOnClickListener(new QuestionSelectListener(this, firstRow));

                    //题目
                    TextView questionTitle = new TextView(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
                    questionParams.setMargins(dpToPx(2), 0, dpToPx(20), 0);
                    questionParams.addRule(RelativeLayout.RIGHT_OF, NUMBER_ID);
                    questionTitle.setLayoutParams(questionParams);
                    questionTitle.setText((i + 1) + ". " + questionBean.getQuestionList().get(i).getQuestionDesc());
                    questionTitle.setTextColor(Color.parseColor("#3b3d40"));
                    questionTitle.setTextSize(14);
                    questionTitle.setLineSpacing(0, 1.2f);
                    questionTitle.setId(CHOICE_QUESTION_ID);

                    //提示语
                    TextView hint = new TextView(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
                    questionParams.addRule(RelativeLayout.BELOW, CHOICE_QUESTION_ID);
                    // The hint starts empty and hidden.
                    questionParams.setMargins(dpToPx(10), dpToPx(2), dpToPx(50), dpToPx(96));
                    hint.setLayoutParams(questionParams);
                    hint.setText("");
                    hint.setTextColor(Color.parseColor("#999999"));
                    hint.setTextSize(12);
                    hint.setId(CHOICE_HINT_ID);
                    hint.setVisibility(View.GONE);

                    //"已选"
                    TextView selectedHint = new TextView(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
                    questionParams.addRule(RelativeLayout.ALIGN_BASELINE, CHOICE_HINT_ID);
                    questionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    selectedHint.setLayoutParams(questionParams);
                    selectedHint.setText("已选");
                    selectedHint.setTextColor(Color.parseColor("#67d41f"));
                    selectedHint.setTextSize(12);
                    selectedHint.setVisibility(View.GONE);
                    selectedHint.setId(CHOICE_SELECTED_ID);

                    //“已选”图标
                    ImageView iconSelected = new ImageView(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
                    questionParams.addRule(RelativeLayout.ALIGN_TOP, CHOICE_HINT_ID);
                    questionParams.addRule(RelativeLayout.LEFT_OF, CHOICE_SELECTED_ID);
                    questionParams.setMargins(0,0,dpToPx(5),0);
                    iconSelected.setLayoutParams(questionParams);
                    iconSelected.setImageResource(R.drawable.ic_choice_docking);
                    iconSelected.setVisibility(View.GONE);

                    //箭头布局
                    final ImageView imageArrow = new ImageView(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
                    questionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    imageArrow.setLayoutParams(questionParams);
                    imageArrow.setImageResource(R.drawable.ic_arrow_down);

                    //选项布局
                    final LinearLayout rowBottomLinear = new LinearLayout(getActivity());
                    // The option list starts 1 px high to match optionHeights, and ExpandHandler
                    // grows it from there.
                    rowBottomLinear.setLayoutParams(new LinearLayout.LayoutParams(matchParent, 1));
                    rowBottomLinear.setOrientation(LinearLayout.VERTICAL);

                    //第一道选择题默认展开
                    if (firstOpen) {
                        firstOpen = false;
                        selectedId = firstRow.getId();
                        // This starts the expand timer before the row is stored in questionLayouts
                        // later in this iteration.
                        selectQuestion(selectedId, MODE_EXPAND);
                    } else
                        rowBottomLinear.setVisibility(View.GONE);

                    //给线和选项的赋值
                    for (int j = 0; j < questionBean.getQuestionList().get(i).getOptionList().size(); j++) {
                        // An option with code "A" and content "Yes" displays as "A.Yes".
                        String optionString = questionBean.getQuestionList().get(i).getOptionList().get(j).getCode()+ "." + questionBean.getQuestionList().get(i).getOptionList().get(j)
                                .getContent();

                        TextView rowBottomChoice = new TextView(getActivity());
                        // Every option row is exactly optionHeightDp tall, and ExpandHandler's
                        // target height assumes this.
                        rowBottomChoice.setLayoutParams(new LinearLayout.LayoutParams(matchParent, dpToPx(optionHeightDp)));
                        rowBottomChoice.setGravity(Gravity.CENTER_VERTICAL);
                        rowBottomChoice.setPadding(dpToPx(40), 0, dpToPx(16), 0);
                        rowBottomChoice.setText(optionString);
                        rowBottomChoice.setTextColor(Color.parseColor("#3b3d40"));
                        rowBottomChoice.setTextSize(12);
                        rowBottomChoice.setOnClickListener(new OptionClickListener(this, i, j, hint, optionString, iconSelected, selectedHint));
                        ImageView dividerLine = new ImageView(getActivity());
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(matchParent, 1);
                        lineParams.setMargins(dpToPx(12), 0, dpToPx(12), 0);
                        dividerLine.setLayoutParams(lineParams);
                        dividerLine.setBackgroundColor(Color.parseColor("#dddddd"));
                        rowBottomLinear.addView(rowBottomChoice);
                        // A divider follows every option but the last, except on the last
                        // question, where every option gets one. For example, 3 options give 2
                        // dividers, or 3 on the last question.
                        if (i == questionBean.getQuestionList().size() - 1
                                || j < questionBean.getQuestionList().get(i).getOptionList().size() - 1)
                            rowBottomLinear.addView(dividerLine);
                    }

                    // The order fixes the child indexes: title 0, hint 1, arrow 2. ExpandHandler
                    // and showSelectedQuestion read the arrow as child 2, so reordering breaks
                    // them.
                    firstRow.addView(questionTitle);
                    firstRow.addView(hint);
                    firstRow.addView(imageArrow);
                    firstRow.addView(selectedHint);
                    firstRow.addView(iconSelected);
                    // The header becomes child 0 and the option list child 1, the indexes the
                    // expand and collapse code reads.
                    questionLayout.addView(firstRow);
                    questionLayout.addView(rowBottomLinear);
                    // Stored only once it has both children.
                    questionLayouts.set(i, questionLayout);

                    questionContainer.addView(questionLayout);
                } else {
                    // Text-answer rows keep a null entry in questionLayouts and never expand.
                    RelativeLayout baseLayout = new RelativeLayout(getActivity());
                    baseLayout.setLayoutParams(rowParams);
                    baseLayout.setBackgroundResource(R.drawable.selector_button_test_transparent);
                    baseLayout.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(5));

                    //题目
                    TextView questionTitle = new TextView(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
                    questionParams.setMargins(dpToPx(2), 0, dpToPx(20), 0);
                    questionParams.addRule(RelativeLayout.RIGHT_OF, NUMBER_ID);
                    questionTitle.setLayoutParams(questionParams);
                    questionTitle.setText((i + 1) + ". "+questionBean.getQuestionList().get(i).getQuestionDesc());
                    questionTitle.setTextColor(Color.parseColor("#3b3d40"));
                    questionTitle.setTextSize(14);
                    questionTitle.setId(TEXT_QUESTION_ID);

                    //标签
                    TextView tagTextAnswer = new TextView(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
                    questionParams.addRule(RelativeLayout.BELOW, TEXT_QUESTION_ID);
                    questionParams.setMargins(0, dpToPx(5), 0, 0);
                    tagTextAnswer.setLayoutParams(questionParams);
                    tagTextAnswer.setText("答案 : ");
                    tagTextAnswer.setTextColor(Color.parseColor("#3b3d40"));
                    tagTextAnswer.setTextSize(12);
                    tagTextAnswer.setId(TEXT_ANSWER_LABEL_ID);

                    //答案输入框
                    EditText tagTextAnswerContent = new EditText(getActivity());
                    questionParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
                    questionParams.addRule(RelativeLayout.BELOW, TEXT_QUESTION_ID);
                    questionParams.addRule(RelativeLayout.RIGHT_OF, TEXT_ANSWER_LABEL_ID);
                    questionParams.addRule(RelativeLayout.ALIGN_BASELINE, TEXT_ANSWER_LABEL_ID);
                    tagTextAnswerContent.setLayoutParams(questionParams);
                    tagTextAnswerContent.setHint("请输入答案...");
                    tagTextAnswerContent.setBackground(null);
                    tagTextAnswerContent.setHintTextColor(Color.parseColor("#999999"));
                    tagTextAnswerContent.setTextColor(Color.parseColor("#3b3d40"));
                    tagTextAnswerContent.setTextSize(12);
                    // Accepts digits only, up to 20 characters. The watcher gets the question
                    // index to know which answer it edits.
                    tagTextAnswerContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tagTextAnswerContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    tagTextAnswerContent.addTextChangedListener(new AgeTextWatcher(this, tagTextAnswerContent, i, questionTitle));

                    baseLayout.addView(questionTitle);
                    baseLayout.addView(tagTextAnswer);
                    baseLayout.addView(tagTextAnswerContent);

                    questionContainer.addView(baseLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下一个界面
     */
    protected void goNext() {
        // When TestQuestionsActivity's static resultStatus is 100, the activity's fragment 1 is
        // shown. Otherwise an "BROADCAST_EVALUATED" broadcast is sent, and the activity finishes
        // with RESULT_OK.
        if (100 == TestQuestionsActivity.resultStatus){
            ((TestQuestionsActivity)getActivity()).showFragment(1);
        }else{
            AuthenController.sendAuthenBroadcast(getActivity(), "BROADCAST_EVALUATED");
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().finish();
        }
    }

    /**
     * @param visible
     *      是否显示底部条
     */
    protected void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the bar from layout, so it takes no space.
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 退出界面
     */
    protected void exitPage() {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null container this returns null. mViewGroup is kept once it is inflated, so a
        // recreated view reuses the built rows, and the question request fires only once.
        View result = null;

        if (container != null) {
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_test, null);
                initViews();
                bindListeners();
                loadData();
            }
            result = super.onCreateView(inflater, container, savedInstanceState);
        }

        return result;
    }

}
