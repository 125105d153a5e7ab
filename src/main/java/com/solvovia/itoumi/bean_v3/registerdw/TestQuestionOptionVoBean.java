package com.solvovia.itoumi.bean_v3.registerdw;

/**
 * One answer option of a question: the code sent as the answer value and the text shown.
 */
public class TestQuestionOptionVoBean {
    private String code = "";
    private String content = "";

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
