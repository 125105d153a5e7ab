/*
 * Keeps one answer entry of TestFragmentOtherLayout in step with a text field, and every text
 * change rewrites the entry. Empty text only clears the finished flag. Any other text marks the
 * entry finished and stores the text with the question's id, order number and type.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class OtherTextWatcher implements TextWatcher {
    final TestFragmentOtherLayout layout;
    final EditText editText;
    final int position;

    OtherTextWatcher(TestFragmentOtherLayout layout, EditText text, int position) {
        this.layout = layout;
        editText = text;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            // The previous answer value is kept, but the submit listener refuses to send while any
            // entry's flag is false.
            layout.answerBean.getEvaluationAnswerList().get(position).setIsFinish(false);
        } else {
            layout.answerBean.getEvaluationAnswerList().get(position).setIsFinish(true);
            layout.answerBean.getEvaluationAnswerList().get(position).setQuestionId(layout.questionBean.getQuestionList().get(position).getQuestionId());
            // The whole current text is stored on each change, so typing "12" stores "1" and then
            // "12".
            layout.answerBean.getEvaluationAnswerList().get(position).setAnswerValue(editText.getText().toString());
            layout.answerBean.getEvaluationAnswerList().get(position).setQuestionOrderNo(layout.questionBean.getQuestionList().get(position).getQuestionOrderNo());
            layout.answerBean.getEvaluationAnswerList().get(position).setQuestionType(layout.questionBean.getQuestionList().get(position).getQuestionType());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
