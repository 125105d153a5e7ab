/*
 * Keeps one answer entry in step with a text field as the user types. Empty text marks the entry
 * unfinished and a lone "0" is wiped. When the title contains a fixed text, a value above 100 is
 * clamped to "100"; any other text is stored as the answer with the question's id, order number
 * and type. The wiping and clamping branches store nothing themselves: their setText call runs
 * onTextChanged again, and that second pass records the result.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class AgeTextWatcher implements TextWatcher {
    final TestFragment fragment;
    final EditText editText;
    final int position;
    final TextView titleView;

    AgeTextWatcher(TestFragment fragment, EditText text, int position, TextView view) {
        this.fragment = fragment;
        editText = text;
        this.position = position;
        titleView = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            fragment.answerBean.getEvaluationAnswerList().get(position).setIsFinish(false);
        } else if(("0").equals(editText.getText().toString())) {
            editText.setText("");
        } else if (titleView.getText().toString().trim().contains("\u5e74\u9f84") && (new BigDecimal(editText.getText().toString()).doubleValue() > 100)) {
            // Typing "150" sets "100"; the nested callback sees 100, which is not above 100, so
            // the last branch stores "100".
            editText.setText("100");
            // Index 3 is the end of "100", so the cursor stays after the digits.
            editText.setSelection(3);
        } else {
            fragment.answerBean.getEvaluationAnswerList().get(position).setIsFinish(true);
            // The answer list and question list are read at the same position, which keeps the
            // entry paired with its question.
            fragment.answerBean.getEvaluationAnswerList().get(position).setQuestionId(fragment.questionBean.getQuestionList().get(position).getQuestionId());
            fragment.answerBean.getEvaluationAnswerList().get(position).setAnswerValue(editText.getText().toString());
            fragment.answerBean.getEvaluationAnswerList().get(position).setQuestionOrderNo(fragment.questionBean.getQuestionList().get(position).getQuestionOrderNo());
            fragment.answerBean.getEvaluationAnswerList().get(position).setQuestionType(fragment.questionBean.getQuestionList().get(position).getQuestionType());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
