/*
 * Holds a province's name and its list of cities; the list is stored and returned as given, so
 * adding to the returned list changes the province itself.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model;

import java.util.List;

/**
 * 省/直辖市实体类
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }
}
