/*
 * Records a tapped choice as the answer for one question, shows the chosen text with its icon and
 * value views, and then moves the selection to the next open question. The stored answer value is
 * the option's code, not the text shown.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OptionClickListener implements View.OnClickListener {
    final TestFragment fragment;
    final int position;
    final int optionIndex;
    final TextView titleView;
    final String answerText;
    final ImageView imageView;
    final TextView valueView;

    OptionClickListener(TestFragment fragment, int position, int optionIndex, TextView titleView, String answerText, ImageView imageView, TextView valueView) {
        this.fragment = fragment;
        this.position = position;
        this.optionIndex = optionIndex;
        this.titleView = titleView;
        this.answerText = answerText;
        this.imageView = imageView;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        // The entry is marked finished before the search below, so the search never picks the
        // question just answered.
        fragment.answerBean.getEvaluationAnswerList().get(position).setIsFinish(true);
        fragment.answerBean.getEvaluationAnswerList().get(position).setQuestionId(fragment.questionBean.getQuestionList().get(position).getQuestionId());
        fragment.answerBean.getEvaluationAnswerList().get(position).setAnswerValue(fragment.questionBean.getQuestionList().get(position).getOptionList().get(optionIndex).getCode());
        fragment.answerBean.getEvaluationAnswerList().get(position).setQuestionOrderNo(fragment.questionBean.getQuestionList().get(position).getQuestionOrderNo());
        fragment.answerBean.getEvaluationAnswerList().get(position).setQuestionType(fragment.questionBean.getQuestionList().get(position).getQuestionType());

        titleView.setText(answerText);
        titleView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        valueView.setVisibility(View.VISIBLE);
        // Picks the first question of type "1" that is still unfinished: the old selection gets
        // selectQuestion(..., 1) and the new index gets 0. With types "1","1","2" and only entry 0
        // done, index 1 is chosen.
        for (int i = 0; i < fragment.questionBean.getQuestionList().size(); i++) {
            if ("1".equals(fragment.questionBean.getQuestionList().get(i).getQuestionType()) && !fragment.answerBean.getEvaluationAnswerList().get(i).isFinish()) {
                fragment.selectQuestion(fragment.selectedId, 1);
                fragment.selectedId = i;
                fragment.selectQuestion(fragment.selectedId, 0);
                break;
            } else if (i == fragment.questionBean.getQuestionList().size() - 1){
                fragment.selectQuestion(fragment.selectedId, 1);
            }
        }
    }
}
