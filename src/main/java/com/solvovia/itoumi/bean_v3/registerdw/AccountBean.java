/*
 * Holds one account-registration form as string fields. Each field starts as an empty string, so a
 * getter returns "" until a setter stores something else. The yes/no answers (broker employer,
 * director, politically exposed) are kept as text that starts as "false", not as booleans. Two
 * helper methods translate an employment status between four Chinese labels and four English
 * labels in both directions. This lets a label shown in one language be stored or sent in the
 * other.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

public class AccountBean extends Body{
    /**
     * The string fields are never null unless a caller passes null to a setter, because every one
     * has an initializer.
     */
    private String emailAddress1 = "";
    private String firstName = "";
    private String lastName = "" ;
    private String addressLine1 = "";
    private String city = "";
    private String stateProvince = "";
    private String employmentStatus = "";
    private String employerBusiness = "";
    private String employerCompany = "";
    private String picPath1 = "";
    private String picPath2 = "";
    private String phoneHome = "";
    private String idNo = "";
    /**
     * These three flags start as the string "false". The getters return whatever exact text was
     * set, so a caller comparing them must match the case and spelling it stored, such as "true"
     * or "false".
     */
    private String employerIsBroker = "false";
    private String director = "false";
    private String directorOf = "";
    private String politicallyExposed = "false";
    private String politicallyExposedNames = "";
    private String ackSignedBy = "";
    private String sign = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public String getEmailAddress1() {
        return emailAddress1;
    }

    public void setEmailAddress1(String emailAddress1) {
        this.emailAddress1 = emailAddress1;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public void setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public String getEmployerBusiness() {
        return employerBusiness;
    }

    public void setEmployerBusiness(String employerBusiness) {
        this.employerBusiness = employerBusiness;
    }

    public String getEmployerCompany() {
        return employerCompany;
    }

    public void setEmployerCompany(String employerCompany) {
        this.employerCompany = employerCompany;
    }

    public String getPicPath1() {
        return picPath1;
    }

    public void setPicPath1(String picPath1) {
        this.picPath1 = picPath1;
    }

    public String getPicPath2() {
        return picPath2;
    }

    public void setPicPath2(String picPath2) {
        this.picPath2 = picPath2;
    }

    public String getPhoneHome() {
        return phoneHome;
    }

    public void setPhoneHome(String phoneHome) {
        this.phoneHome = phoneHome;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getEmployerIsBroker() {
        return employerIsBroker;
    }

    public void setEmployerIsBroker(String employerIsBroker) {
        this.employerIsBroker = employerIsBroker;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDirectorOf() {
        return directorOf;
    }

    public void setDirectorOf(String directorOf) {
        this.directorOf = directorOf;
    }

    public String getPoliticallyExposed() {
        return politicallyExposed;
    }

    public void setPoliticallyExposed(String politicallyExposed) {
        this.politicallyExposed = politicallyExposed;
    }

    public String getPoliticallyExposedNames() {
        return politicallyExposedNames;
    }

    public void setPoliticallyExposedNames(String politicallyExposedNames) {
        this.politicallyExposedNames = politicallyExposedNames;
    }

    public String getAckSignedBy() {
        return ackSignedBy;
    }

    public void setAckSignedBy(String ackSignedBy) {
        this.ackSignedBy = ackSignedBy;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Swaps a Chinese employment label for its English one by exact match; for example, "退休"
     * becomes "Retired". Any other text comes back unchanged, including an already-English label
     * or one with extra spaces. A null argument throws NullPointerException, because a switch on a
     * String dereferences it. The method reads and writes no field; only the local argument is
     * reassigned.
     */
    public String selectEmploymentToEnglish(String employment){
        switch (employment){
            case "受雇/自主创业":
                employment = "Employed / Self-Employed";
                break;
            case "退休":
                employment = "Retired";
                break;
            case "学生":
                employment = "Student";
                break;
            case "失业":
                employment = "Not Employed";
                break;
        }
        return employment;
    }

    /**
     * Inverse of selectEmploymentToEnglish; for example, "Student" becomes "学生", and unmatched
     * text is returned as passed. A round trip through both methods gives back the starting value
     * for the four known labels, so the two case lists must change together. Null throws
     * NullPointerException here too.
     */
    public String selectEmploymentToChina(String employment){
        switch (employment){
            case "Employed / Self-Employed":
                employment = "受雇/自主创业";
                break;
            case "Retired":
                employment = "退休";
                break;
            case "Student":
                employment = "学生";
                break;
            case "Not Employed":
                employment = "失业";
                break;
        }
        return employment;
    }
}
