/*
 * Keeps two unpaid-order counts as strings and hands them out with a "0" fallback.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 统计零存和日日盈未支付订单数的类bean
 *
 */
public class CenterNoPayCountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String zeroNoPayCount = "";
    private String dailyNoPayCount = "";


    public String getDailyNoPayCount() {
        // Null or empty counts read as "0", and the "0" is stored back, so the field stays set
        // after the first read; getZeroNoPayCount applies the same rule.
        if (dailyNoPayCount == null || dailyNoPayCount.length() == 0) {
            dailyNoPayCount = "0";
        }
        return dailyNoPayCount;
    }

    public String getZeroNoPayCount() {
        if (zeroNoPayCount == null || zeroNoPayCount.length() == 0) {
            zeroNoPayCount = "0";
        }
        return zeroNoPayCount;
    }

    public void setDailyNoPayCount(String dailyNoPayCount) {
        this.dailyNoPayCount = dailyNoPayCount;
    }

    public void setZeroNoPayCount(String zeroNoPayCount) {
        this.zeroNoPayCount = zeroNoPayCount;
    }

}
