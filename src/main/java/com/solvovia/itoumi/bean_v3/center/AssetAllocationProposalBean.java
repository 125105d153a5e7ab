/*
 * Holds an asset allocation proposal for the user: labels, advice text, the suggested adjustment
 * and investment groups, warnings, historical and three-year profit data, and evaluation and
 * adjustment flags. It is a plain holder: no field has an initial value and no getter substitutes
 * one, so every getter returns null until its setter runs. Getters return the stored collections
 * themselves, so a caller that adds to or clears a returned list changes this bean.
 */
package com.solvovia.itoumi.bean_v3.center;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v3.HistoryProfitVoBean;
import com.solvovia.itoumi.bean_v3.NewHistoryProfitVoBean;
import com.solvovia.itoumi.bean_v3.NewInvestAllGroupVoBean;
import com.solvovia.itoumi.bean_v3.NewInvestGroupVoBean;

import java.util.ArrayList;
import java.util.List;

public class AssetAllocationProposalBean extends Body {
    private ArrayList<String> assetLable;
    private String investAdvice;
    /**
     * Declared as List, while investGroupList with the same element type is an ArrayList, so
     * setAssetAdjustList accepts any List implementation but setInvestGroupList needs an
     * ArrayList.
     */
    private List<NewInvestGroupVoBean> assetAdjustList;
    private ArrayList<NewInvestGroupVoBean> investGroupList;
    private String state;
    private String updateInfos;
    private ArrayList<String> warningList;
    /**
     * 说明：<br> 新增warningStr，与warningList并存。</br>
     */
    private String warningStr;
    private String title;
    /**
     * 说明：<br>
     * 新手专享新增特殊的属性modelId和profileName 否则默认为空
     * </br>
     */
    private String modelId;
    /**
     * TODO 新手投资计划判定所属组合
     */
    private String profileName;

    /**
     * 0:稳健
     * 1:保守
     * 2:进取
     * 3:普通
     */
    private ArrayList<HistoryProfitVoBean> historyProfitList;
    /**
     * Kept apart from historyProfitList and typed with NewHistoryProfitVoBean, so the two profit
     * series are read and set independently and may differ in length.
     */
    private ArrayList<NewHistoryProfitVoBean> latest3YearsRate;
    /**
     * The accessors keep the lowercase r, as getrAPortfolioList and setrAPortfolioList, so look
     * them up by that spelling.
     */
    private List<NewInvestAllGroupVoBean> rAPortfolioList;// TODO 判定哪个产品已经买了 没买的显示买了
    private String isEvaluated;// 0--未评估 1--已评估 -1--未知 新增判断用户的评级问题
    /**
     * isAdjust is a plain string with no default; a missing value reads as null, not "0".
     */
    private String isAdjust;


/******************************** service in ********************************/

    public List<NewInvestGroupVoBean> getAssetAdjustList() {
        return assetAdjustList;
    }

    public ArrayList<String> getAssetLable() {
        return assetLable;
    }

    public ArrayList<HistoryProfitVoBean> getHistoryProfitList() {
        return historyProfitList;
    }

    public String getInvestAdvice() {
        return investAdvice;
    }

    public ArrayList<NewInvestGroupVoBean> getInvestGroupList() {
        return investGroupList;
    }

    public String getIsAdjust() {
        return isAdjust;
    }

    public String getIsEvaluated() {
        return isEvaluated;
    }

    public ArrayList<NewHistoryProfitVoBean> getLatest3YearsRate() {
        return latest3YearsRate;
    }

    public String getModelId() {
        return modelId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateInfos() {
        return updateInfos;
    }

    public ArrayList<String> getWarningList() {
        return warningList;
    }

    /**
     * warningStr and warningList are stored independently; setting one neither clears nor fills
     * the other, so a reader may need to check both.
     */
    public String getWarningStr() {
        return warningStr;
    }

    public void setWarningStr(String warningStr) {
        this.warningStr = warningStr;
    }

    public List<NewInvestAllGroupVoBean> getrAPortfolioList() {
        return rAPortfolioList;
    }

    public void setAssetAdjustList(List<NewInvestGroupVoBean> assetAdjustList) {
        this.assetAdjustList = assetAdjustList;
    }

    public void setAssetLable(ArrayList<String> assetLable) {
        this.assetLable = assetLable;
    }

    public void setHistoryProfitList(
            ArrayList<HistoryProfitVoBean> historyProfitList) {
        this.historyProfitList = historyProfitList;
    }

    public void setInvestAdvice(String investAdvice) {
        this.investAdvice = investAdvice;
    }

    public void setInvestGroupList(
            ArrayList<NewInvestGroupVoBean> investGroupList) {
        this.investGroupList = investGroupList;
    }

    public void setLatest3YearsRate(ArrayList<NewHistoryProfitVoBean> latest3YearsRate) {
        this.latest3YearsRate = latest3YearsRate;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateInfos(String updateInfos) {
        this.updateInfos = updateInfos;
    }

    public void setWarningList(ArrayList<String> warningList) {
        this.warningList = warningList;
    }

    public void setrAPortfolioList(List<NewInvestAllGroupVoBean> rAPortfolioList) {
        this.rAPortfolioList = rAPortfolioList;
    }
    /* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public void setIsAdjust(String isAdjust) {
        this.isAdjust = isAdjust;
    }

    public void setIsEvaluated(String isEvaluated) {
        this.isEvaluated = isEvaluated;
    }
}
