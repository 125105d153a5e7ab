/*
 * Records a tapped choice as the answer for one question in TestFragmentOtherLayout and repaints
 * that question's options. Every option row is first reset to the btn_select1 icon with grey text
 * and selectedLabel is greyed. Only then does otherContainer get btn_select_done with dark text.
 * Resetting before highlighting keeps the highlight even when otherContainer is one of the reset
 * rows.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.TestQuestionEvaluationBean;

class OtherOptionClickListener implements View.OnClickListener {
    final TestFragmentOtherLayout layout;
    final int position;
    final int optionIndex;
    final LinearLayout optionContainer;
    final TextView selectedLabel;
    final LinearLayout otherContainer;
    final TestQuestionEvaluationBean question;

    OtherOptionClickListener(
            TestFragmentOtherLayout layout,
            int position,
            int optionIndex,
            TestQuestionEvaluationBean question,
            LinearLayout optionContainer,
            TextView selectedLabel,
            LinearLayout otherContainer) {
        this.layout = layout;
        this.position = position;
        this.optionIndex = optionIndex;
        this.question = question;
        this.optionContainer = optionContainer;
        this.selectedLabel = selectedLabel;
        this.otherContainer = otherContainer;
    }

    @Override
    public void onClick(View view) {
        layout.answerBean.getEvaluationAnswerList().get(position).setIsFinish(true);
        layout.answerBean.getEvaluationAnswerList().get(position).setQuestionId(layout.questionBean.getQuestionList().get(position).getQuestionId());
        // The stored value is the option's code from layout.questionBean, not the text shown on
        // screen.
        layout.answerBean.getEvaluationAnswerList().get(position).setAnswerValue(layout.questionBean.getQuestionList().get(position).getOptionList().get(optionIndex).getCode());
        layout.answerBean.getEvaluationAnswerList().get(position).setQuestionOrderNo(layout.questionBean.getQuestionList().get(position).getQuestionOrderNo());
        layout.answerBean.getEvaluationAnswerList().get(position).setQuestionType(layout.questionBean.getQuestionList().get(position).getQuestionType());

        // Option rows start at child 1 of optionContainer, each with its icon at child 0 and its
        // text at child 1. The container therefore needs one more child than the question has
        // options; with 3 options, children 1 to 3 are reset.
        for (int i = 0; i < question.getOptionList().size(); i++) {
            ((ImageView)((LinearLayout)optionContainer.getChildAt(i + 1)).getChildAt(0)).setImageResource(R.drawable.btn_select1);
            ((TextView)((LinearLayout)optionContainer.getChildAt(i + 1)).getChildAt(1)).setTextColor(Color.parseColor("#d5dce6"));
        }

        selectedLabel.setTextColor(Color.parseColor("#d5dce6"));
        ((ImageView)otherContainer.getChildAt(0)).setImageResource(R.drawable.btn_select_done);
        ((TextView)otherContainer.getChildAt(1)).setTextColor(Color.parseColor("#3b3c40"));
    }
}
