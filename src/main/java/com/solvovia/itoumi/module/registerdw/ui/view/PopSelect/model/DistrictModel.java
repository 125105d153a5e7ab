/*
 * Holds a district's name and zipcode as plain strings, set either through the two-argument
 * constructor or through the setters; toString prints both fields.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model;

/**
 * 地区（区县）实体类
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    /**
     * Leaves both fields null until the setters are called.
     */
    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }
}
