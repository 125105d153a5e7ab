/*
 * Describes one test question: its description, id, order number and type as strings, plus a list
 * of TestQuestionOptionVoBean options that starts empty. TestQuestionBean keeps a list of these.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

public class TestQuestionEvaluationBean extends Body {
    /**
     * getOptionList returns this list itself rather than a copy, and setOptionList replaces it. A
     * null passed in is therefore returned as null later.
     */
    private ArrayList<TestQuestionOptionVoBean> optionList = new ArrayList<>();
    private String questionDesc = "";
    private String questionId = "";
    private String questionOrderNo = "";
    private String questionType = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public ArrayList<TestQuestionOptionVoBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(ArrayList<TestQuestionOptionVoBean> optionList) {
        this.optionList = optionList;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionOrderNo() {
        return questionOrderNo;
    }

    public void setQuestionOrderNo(String questionOrderNo) {
        this.questionOrderNo = questionOrderNo;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
