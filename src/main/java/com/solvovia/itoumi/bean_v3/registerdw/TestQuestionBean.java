/*
 * Wraps the list of test questions, which starts empty. getQuestionList returns that list itself,
 * so edits to it change this bean.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

public class TestQuestionBean extends Body {
    private ArrayList<TestQuestionEvaluationBean> questionList = new ArrayList<>();

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public ArrayList<TestQuestionEvaluationBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<TestQuestionEvaluationBean> questionList) {
        this.questionList = questionList;
    }
}
