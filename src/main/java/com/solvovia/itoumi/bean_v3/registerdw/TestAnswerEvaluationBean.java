/*
 * Records one answer: question id, answer value, question type and order number as strings, plus a
 * boolean flag. The flag starts false.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

public class TestAnswerEvaluationBean extends Body {
    private String questionId = "";
    private String answerValue = "";
    private String questionType = "";
    private String questionOrderNo = "";
    /**
     * A primitive boolean, so it can never be null. It is read with isFinish() and written with
     * setIsFinish().
     */
    private boolean isFinish = false;

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }


    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }


    /**
     * The order number is kept as a string, so any sorting by it compares text unless the caller
     * parses it.
     */
    public String getQuestionOrderNo() {
        return questionOrderNo;
    }

    public void setQuestionOrderNo(String questionOrderNo) {
        this.questionOrderNo = questionOrderNo;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
