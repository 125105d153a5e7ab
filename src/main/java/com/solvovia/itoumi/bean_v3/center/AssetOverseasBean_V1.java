/*
 * Holds the overseas account's asset summary: balance, yesterday's and current earnings, the
 * earning-trend and date lists, the order rows, update time, trading and order-window status,
 * exchange rate, position value and account. String fields start as "" and list fields as empty
 * lists, so getters return non-null values until a setter passes null. The balance and earnings
 * getters also write "0.00" back when their field is empty. toString prints only some of the
 * fields.
 */
package com.solvovia.itoumi.bean_v3.center;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v3.HistoryProfitVoBean;

import java.util.ArrayList;
import java.util.List;

public class AssetOverseasBean_V1 extends Body {

    /**
     * 海外定投账户资产V1.0版本
     */

    private String abroadBalance = "";//账户总资产
    private String yesterdayEarning = "";//昨日收益
    private String earning = "";//当前收益
    /**
     * earningRateList and rateDateList are separate lists, and nothing in this class keeps their
     * lengths in step, so code that pairs them by index should check both sizes.
     */
    private List<HistoryProfitVoBean> earningRateList = new ArrayList<>();//收益走势
    private ArrayList<String> rateDateList = new ArrayList<>();//TODO 日期走势
    private List<AbroadOrderInfoBean> abroadOrderList = new ArrayList<>();
    private String updateTime = "";//用于界面的提示
    private String dealStatus = "";//交易状态 判断是否在交易时间内
    private String windowStatus = "";//下单窗口状态 W:维护状态时,A,禁止下单状态时,Y,允许购买状态时

    private String todayRate = "";//即时汇率
    private String equityValue = "";// 持仓总价值
    private String abroadAccount = "";// 海外账户



/******************************** service in ********************************/

    public String getAbroadAccount() {
        return abroadAccount;
    }

    /**
     * 资产总资产
     * 参考：210,000.00  界面拼接
     *
     * @return
     */

    public String getAbroadBalance() {
        if (TextUtils.isEmpty(abroadBalance))
            abroadBalance = "0.00";
        return abroadBalance;
    }

    /**
     * Returns the list field itself, an empty ArrayList by default, so callers can iterate without
     * a null check unless setAbroadOrderList was given null.
     */
    public List<AbroadOrderInfoBean> getAbroadOrderList() {
        return abroadOrderList;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    //TODO 当前收益
    public String getEarning() {
        if (TextUtils.isEmpty(earning))
            earning = "0.00";
        return earning;
    }

    //收益走势
    public List<HistoryProfitVoBean> getEarningRateList() {
        return earningRateList;
    }

    public String getEquityValue() {
        return equityValue;
    }

    //日期集合
    public ArrayList<String> getRateDateList() {
        return rateDateList;
    }

    public String getTodayRate() {
        return todayRate;
    }

    /**
     * 更新时间
     *
     * @return
     */

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the raw status with no default, so an unset value reads as "" and a value outside
     * the codes listed on the field passes through unchanged.
     */
    public String getWindowStatus() {
        return windowStatus;
    }

    /**
     * Same write-back defaulting as getEarning: after the first read of an empty value, the field
     * itself holds "0.00".
     */
    public String getYesterdayEarning() {
        if (TextUtils.isEmpty(yesterdayEarning))
            yesterdayEarning = "0.00";
        return yesterdayEarning;
    }

    public void setAbroadAccount(String abroadAccount) {
        this.abroadAccount = abroadAccount;
    }

    public void setAbroadBalance(String abroadBalance) {
        this.abroadBalance = abroadBalance;
    }

    public void setAbroadOrderList(List<AbroadOrderInfoBean> abroadOrderList) {
        this.abroadOrderList = abroadOrderList;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public void setEarningRateList(List<HistoryProfitVoBean> earningRateList) {
        this.earningRateList = earningRateList;
    }

    /**
     * The setter is spelled setEquitValue, without the y, though it assigns equityValue, so
     * callers must use that name.
     */
    public void setEquitValue(String equityValue) {
        this.equityValue = equityValue;
    }

    public void setRateDateList(ArrayList<String> rateDateList) {
        this.rateDateList = rateDateList;
    }

    public void setTodayRate(String todayRate) {
        this.todayRate = todayRate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWindowStatus(String windowStatus) {
        this.windowStatus = windowStatus;
    }

    public void setYesterdayEarning(String yesterdayEarning) {
        this.yesterdayEarning = yesterdayEarning;
    }

/* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    @Override
    public String toString() {
        // Reads fields directly, so an empty amount prints as '' unless a getter has already
        // replaced it with "0.00". rateDateList, windowStatus, todayRate, equityValue and
        // abroadAccount are left out.
        return "AssetOverseasBean_V1{" +
                "abroadBalance='" + abroadBalance + '\'' +
                ", yesterdayEarning='" + yesterdayEarning + '\'' +
                ", earning='" + earning + '\'' +
                ", earningRateList=" + earningRateList +
                ", abroadOrderList=" + abroadOrderList +
                ", updateTime='" + updateTime + '\'' +
                ", dealStatus='" + dealStatus + '\'' +
                '}';
    }
}
