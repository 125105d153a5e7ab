/*
 * Holds one risk-assessment result as strings: invest type, risk grade, model id, invest name, app
 * icon URL and two descriptions. Each starts empty. levelSelsect turns a risk level string into
 * one of nine drawable resource ids from the app's R class. It reads no field of the bean; the
 * level is whatever the caller passes.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.R;

public class TestAnswerEvaluationResultsBean extends Body {
    private String investType = "";
    private String riskGrade = "";
    private String modelId = "";
    private String iconUrlApp = "";
    private String investName = "";
    private String description1 = "";
    private String description2 = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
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

    /**
     * Starts as "". If this value is passed to levelSelsect unchanged, the empty default yields
     * risk_level_1.
     */
    public String getRiskGrade() {
        return riskGrade;
    }

    public void setRiskGrade(String riskGrade) {
        this.riskGrade = riskGrade;
    }

    // Maps a risk level to its drawable resource id; an empty level counts as "1", unknown levels get the last icon.
    public int levelSelsect(String level){
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the comparisons.
        // For example, null becomes "1" and gives risk_level_1.
        if (TextUtils.isEmpty(level)) {
            level = "1";
        }
        // Each test is an exact equals against the literal, so "3" gives risk_level_3, while " 3",
        // "03" or "9" all fall through to risk_level_other.
        return "1".equals(level) ? R.drawable.risk_level_1:
                "2".equals(level) ? R.drawable.risk_level_2:
                        "3".equals(level) ? R.drawable.risk_level_3:
                                "4".equals(level) ? R.drawable.risk_level_4:
                                        "5".equals(level) ? R.drawable.risk_level_5:
                                                "6".equals(level) ? R.drawable.risk_level_6:
                                                        "7".equals(level) ? R.drawable.risk_level_7:
                                                                "8".equals(level) ? R.drawable.risk_level_8:
                                                                        R.drawable.risk_level_other;
    }
}
