/*
 * Bundles the list of per-question answers with an ID card number and the fields of a
 * risk-assessment result: risk grade, model id, invest type and name, app icon URL and two
 * descriptions. The result fields match those in TestAnswerEvaluationResultsBean, which also maps
 * a level to an icon; this class has no such method. All strings start as "" and the list starts
 * empty.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;

public class TestAnswerBean extends Body {
    /**
     * getEvaluationAnswerList returns this list itself, so callers can append answers in place.
     * setEvaluationAnswerList swaps the whole list, and a null passed in comes back as null.
     */
    private ArrayList<TestAnswerEvaluationBean> evaluationAnswerList = new ArrayList<>();
    private String idCardNo = "";
    private String riskGrade = "";
    private String modelId = "";
    private String investType = "";
    private String iconUrlApp = "";
    private String investName = "";
    private String description1 = "";
    private String description2 = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public ArrayList<TestAnswerEvaluationBean> getEvaluationAnswerList() {
        return evaluationAnswerList;
    }

    public void setEvaluationAnswerList(ArrayList<TestAnswerEvaluationBean> evaluationAnswerList) {
        this.evaluationAnswerList = evaluationAnswerList;
    }

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getIconUrlApp() {
        return iconUrlApp;
    }

    public void setIconUrlApp(String iconUrlApp) {
        this.iconUrlApp = iconUrlApp;
    }

    public String getInvestName() {
        return investName;
    }

    public void setInvestName(String investName) {
        this.investName = investName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getInvestType() {
        return investType;
    }

    public void setInvestType(String investType) {
        this.investType = investType;
    }

    public String getRiskGrade() {
        return riskGrade;
    }

    public void setRiskGrade(String riskGrade) {
        this.riskGrade = riskGrade;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
