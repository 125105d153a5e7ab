/*
 * Serializable page of CenterZeroBean items plus a maxPageNum string. The list starts empty, so
 * items can be added through getList(), and setList replaces it.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterZeroListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<CenterZeroBean> list = new ArrayList<CenterZeroBean>();
    /**
     * Kept as a string with no default or parsing here.
     */
    private String maxPageNum = "";

    public ArrayList<CenterZeroBean> getList() {
        return list;
    }

    public String getMaxPageNum() {
        return maxPageNum;
    }

    public void setList(ArrayList<CenterZeroBean> list) {
        this.list = list;
    }

    public void setMaxPageNum(String maxPageNum) {
        this.maxPageNum = maxPageNum;
    }
}
