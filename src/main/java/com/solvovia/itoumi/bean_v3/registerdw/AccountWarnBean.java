/*
 * Holds the same form fields as AccountBean under all-lowercase names, plus a postal code, mobile
 * phone, citizenship and language id. Unlike the rest, those four extra fields have no
 * initializer. The other strings start as "", and the three flags start as "false". There are no
 * employment translation helpers here. Moving data between this bean and AccountBean means pairing
 * differently cased accessors, for example AccountBean.getFirstName() with setFirstname().
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

public class AccountWarnBean extends Body {

    /**
     * These four fields have no initializer, so their getters return null until the matching
     * setter runs. Callers that call methods on the result need a null check.
     */
    private String zippostalcode;
    private String phonemobile;
    private String citizenship;
    private String languageid ;
    /**
     * From here on, every string starts as "", so these getters return "" rather than null until a
     * setter stores something else.
     */
    private String emailaddress1 = "";
    private String firstname = "";
    private String lastname = "" ;
    private String addressline1 = "";
    private String city = "";
    private String stateprovince = "";
    private String employmentstatus = "";
    private String employerbusiness = "";
    private String employercompany = "";
    private String picpath1 = "";
    private String picpath2 = "";
    private String phonehome = "";
    private String idno = "";
    /**
     * The flags are strings starting as "false", not booleans. Callers compare the exact text they
     * stored.
     */
    private String employerisbroker = "false";
    private String director = "false";
    private String directorof = "";
    private String politicallyexposed = "false";
    private String politicallyexposednames = "";
    private String acksignedby = "";
    private String sign = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    /**
     * May return null, since zippostalcode has no default.
     */
    public String getZippostalcode() {
        return zippostalcode;
    }

    public void setZippostalcode(String zippostalcode) {
        this.zippostalcode = zippostalcode;
    }

    /**
     * May return null, since phonemobile has no default.
     */
    public String getPhonemobile() {
        return phonemobile;
    }

    public void setPhonemobile(String phonemobile) {
        this.phonemobile = phonemobile;
    }

    /**
     * May return null, since citizenship has no default.
     */
    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    /**
     * May return null, since languageid has no default.
     */
    public String getLanguageid() {
        return languageid;
    }

    public void setLanguageid(String languageid) {
        this.languageid = languageid;
    }

    public String getEmailaddress1() {
        return emailaddress1;
    }

    public void setEmailaddress1(String emailaddress1) {
        this.emailaddress1 = emailaddress1;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getAddressline1() {
        return addressline1;
    }

    public void setAddressline1(String addressline1) {
        this.addressline1 = addressline1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateprovince() {
        return stateprovince;
    }

    public void setStateprovince(String stateprovince) {
        this.stateprovince = stateprovince;
    }

    /**
     * Stores the label exactly as given. The Chinese–English employment mapping lives in
     * AccountBean, not here.
     */
    public String getEmploymentstatus() {
        return employmentstatus;
    }

    public void setEmploymentstatus(String employmentstatus) {
        this.employmentstatus = employmentstatus;
    }

    public String getEmployerbusiness() {
        return employerbusiness;
    }

    public void setEmployerbusiness(String employerbusiness) {
        this.employerbusiness = employerbusiness;
    }

    public String getEmployercompany() {
        return employercompany;
    }

    public void setEmployercompany(String employercompany) {
        this.employercompany = employercompany;
    }

    public String getPicpath1() {
        return picpath1;
    }

    public void setPicpath1(String picpath1) {
        this.picpath1 = picpath1;
    }

    public String getPicpath2() {
        return picpath2;
    }

    public void setPicpath2(String picpath2) {
        this.picpath2 = picpath2;
    }

    public String getPhonehome() {
        return phonehome;
    }

    public void setPhonehome(String phonehome) {
        this.phonehome = phonehome;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    /**
     * Returns the string form of the flag, "false" unless set otherwise.
     */
    public String getEmployerisbroker() {
        return employerisbroker;
    }

    public void setEmployerisbroker(String employerisbroker) {
        this.employerisbroker = employerisbroker;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDirectorof() {
        return directorof;
    }

    public void setDirectorof(String directorof) {
        this.directorof = directorof;
    }

    public String getPoliticallyexposed() {
        return politicallyexposed;
    }

    /**
     * Stores any string; nothing here limits the value to "true" or "false".
     */
    public void setPoliticallyexposed(String politicallyexposed) {
        this.politicallyexposed = politicallyexposed;
    }

    public String getPoliticallyexposednames() {
        return politicallyexposednames;
    }

    public void setPoliticallyexposednames(String politicallyexposednames) {
        this.politicallyexposednames = politicallyexposednames;
    }

    public String getAcksignedby() {
        return acksignedby;
    }

    public void setAcksignedby(String acksignedby) {
        this.acksignedby = acksignedby;
    }

    /**
     * Returns "" until set, like the other initialized fields.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }


}
