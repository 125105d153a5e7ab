/*
 * Holds one city's name and its list of districts; the list is stored and returned as the same
 * reference, so a caller such as the XML handler can append districts to it directly.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model;

import java.util.List;

/**
 * 城市实体类
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return "CityModel [name=" + name + ", districtList=" + districtList
                + "]";
    }
}
