/*
 * Serializable holder for a list of CenterDailyInfoBean entries; the list starts empty and
 * non-null, but the setter stores whatever reference it is given, including null.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterDailyListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<CenterDailyInfoBean> centerDailyList = new ArrayList<CenterDailyInfoBean>();


    public ArrayList<CenterDailyInfoBean> getCenterDailyList() {
        return centerDailyList;
    }

    public void setCenterDailyList(ArrayList<CenterDailyInfoBean> centerDailyList) {
        this.centerDailyList = centerDailyList;
    }

}
