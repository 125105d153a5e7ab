/*
 * Serializable page of CenterVirtualDealBean records plus a recordCount string. The count is
 * stored separately, and nothing here keeps it in step with the list size.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterVirtualDealListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<CenterVirtualDealBean> recordList = new ArrayList<CenterVirtualDealBean>();

    /**
     * Starts empty and has no fallback in its getter.
     */
    private String recordCount = "";




    public String getRecordCount() {
        return recordCount;
    }

    public ArrayList<CenterVirtualDealBean> getRecordList() {
        return recordList;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public void setRecordList(ArrayList<CenterVirtualDealBean> recordList) {
        this.recordList = recordList;
    }

}
