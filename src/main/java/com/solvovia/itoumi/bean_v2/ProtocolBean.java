/*
 * Serializable holder for agreement links and names, each a private String that starts as an empty
 * string and is read and written only through plain getters and setters. Agreement entries come as
 * name and URL pairs (loan, investment services, debt assignment), plus several lone URLs and one
 * name. No method checks or transforms values, so a getter returns exactly the last value set,
 * including null.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 协议
 */
public class ProtocolBean implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These two URLs have no matching name field, unlike the pairs below; like every field here,
     * they start empty so getters return an empty string rather than null until a setter passes
     * null.
     */
    private String uchujietongzhiURL = "";
    private String uzhaiquanURL = "";
    // 数字证书
    private String ushuziURL = "";
    // 风险揭示书-URL
    private String uchujiezixunURL = "";

    // 风险揭示书-Name
    private String uchujiezixunName = "";


    /**
     * 标的页--标的协议说明
     */
    private String protocolUrl = "";

    // 借款协议-Name
    private String loanAgreementDesc = "";
    // 借款协议-URL
    private String loanAgreementUrl = "";

    // 投资服务协议-Name
    private String investmentServicesAgreementDesc = "";
    // 投资服务协议-URL
    private String investmentServicesAgreementUrl = "";

    // 债权转让协议-Name
    private String assignmentOfDebtAgreementDesc = "";
    // 债权转让协议-URL
    private String assignmentOfDebtAgreementUrl = "";

    /**
     * Getters return the stored reference unchanged; the empty-string default only holds until a
     * setter is called, since the setters below accept null and blank values without checking.
     */
    public String getAssignmentOfDebtAgreementDesc() {
        return assignmentOfDebtAgreementDesc;
    }

    public String getAssignmentOfDebtAgreementUrl() {
        return assignmentOfDebtAgreementUrl;
    }

    public String getInvestmentServicesAgreementDesc() {
        return investmentServicesAgreementDesc;
    }

    public String getInvestmentServicesAgreementUrl() {
        return investmentServicesAgreementUrl;
    }

    public String getLoanAgreementDesc() {
        return loanAgreementDesc;
    }

    public String getLoanAgreementUrl() {
        return loanAgreementUrl;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getUchujietongzhiURL() {
        return uchujietongzhiURL;
    }

    public String getUchujiezixunName() {
        return uchujiezixunName;
    }

    public String getUchujiezixunURL() {
        return uchujiezixunURL;
    }

    public String getUshuziURL() {
        return ushuziURL;
    }

    public String getUzhaiquanURL() {
        return uzhaiquanURL;
    }

    /**
     * Setters only assign and do not enforce pairing, so setting a Desc without its Url (or the
     * reverse) leaves the other at its previous value, an empty string by default.
     */
    public void setAssignmentOfDebtAgreementDesc(String assignmentOfDebtAgreementDesc) {
        this.assignmentOfDebtAgreementDesc = assignmentOfDebtAgreementDesc;
    }

    public void setAssignmentOfDebtAgreementUrl(String assignmentOfDebtAgreementUrl) {
        this.assignmentOfDebtAgreementUrl = assignmentOfDebtAgreementUrl;
    }

    public void setInvestmentServicesAgreementDesc(String investmentServicesAgreementDesc) {
        this.investmentServicesAgreementDesc = investmentServicesAgreementDesc;
    }

    public void setInvestmentServicesAgreementUrl(String investmentServicesAgreementUrl) {
        this.investmentServicesAgreementUrl = investmentServicesAgreementUrl;
    }

    public void setLoanAgreementDesc(String loanAgreementDesc) {
        this.loanAgreementDesc = loanAgreementDesc;
    }

    public void setLoanAgreementUrl(String loanAgreementUrl) {
        this.loanAgreementUrl = loanAgreementUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public void setUchujietongzhiURL(String uchujietongzhiURL) {
        this.uchujietongzhiURL = uchujietongzhiURL;
    }

    public void setUchujiezixunName(String uchujiezixunName) {
        this.uchujiezixunName = uchujiezixunName;
    }

    public void setUchujiezixunURL(String uchujiezixunURL) {
        this.uchujiezixunURL = uchujiezixunURL;
    }

    public void setUshuziURL(String ushuziURL) {
        this.ushuziURL = ushuziURL;
    }

    public void setUzhaiquanURL(String uzhaiquanURL) {
        this.uzhaiquanURL = uzhaiquanURL;
    }

}
