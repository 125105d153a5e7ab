/*
 * Carries an account's portfolio-setup state: whether a combination may be set, risk test state,
 * overseas status, error texts, a recharge URL and an order id. It also holds lists of portfolios,
 * holdings, past return points and upgrade labels. Every field goes through a plain setter and
 * getter; none converts or defaults a value, and a field never set reads as null. The public
 * constants are the string codes that isCanSetCombination, assetsStatus and isAuto hold, so
 * callers compare them with equals.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

import java.util.List;

public class DiscoverIndexBean_v1 extends Body
{
    
    /**
     * Codes are Strings, so compare with ISCANSETCOMBINATION_YES.equals(getIsCanSetCombination()),
     * which stays false while the field is null.
     */
    public static final String ISCANSETCOMBINATION_YES = "1";//可设置组合标志：可设置
    public static final String ISCANSETCOMBINATION_NO = "0";//可设置组合标志：不可设置
    
    /**
     * Unlike the other pairs, the yes value here is "2" and the no value is "1", with "0" as a
     * third state, so a check against "1" selects ASSETSSTATUS_NO.
     */
    public static final String ASSETSSTATUS_ZERO = "0";//混存类型
    public static final String ASSETSSTATUS_YES = "2";//混存
    public static final String ASSETSSTATUS_NO = "1";//裸存
    
    /**
     * Held in isAuto; getIsAuto returns the raw string, so an unset field matches neither
     * constant.
     */
    public static final String ISAUTO_YES = "1";//自选
    public static final String ISAUTO_NO = "0";//非自选
    
    /**
     * These codes are two characters long, so "1" or "2" never equals them; compare with "01" and
     * "02" exactly.
     */
    public static final String IS_ISTEST_YES = "01";//测试通道 01:现场环境 测试下单   02:生产环境 真实下单
    public static final String IS_ISTEST_NO = "02";
    
    
    /**
     * Null until setSetCombinationMessage is called; the getter hands back this same list object,
     * so changes a caller makes show in this bean.
     */
    private List<String> setCombinationMessage;//设置后的信息
    
    private String isCanSetCombination;/** 该账户是否可设置组合 1可设置,0不可设置 **/
    
    private String isCanSetCombinationMessage;/** 不可设置的错误信息 当isCanSetCombination状态为0时，显示不可设置的具体信息 **/
                                              
    private String isEvaluated;/** 该账户是否参与过风险测评（调查） 1参与过 0未参与过 **/
                               
    private String riskGrade;/** 如果该账户参与过风险测评，riskGrade为风险等级，如果该账户未参与过风险测评，riskGrade为null **/
                             
    private String modelId;/** 模型ID，如果isEvaluated为0，该参数为空 **/
                           
    private String buttonMessage;/** 当可设置组合时,可设置组合按钮上文案 **/
                                 
    private String abroadStatus;/** 是否是海外账户（0 不是、1 是） **/
                                
    private String reason;/** abroad后的错误原因 **/
                          
    private String failCode;/** 海外和ETF定投的errorCode**/
                            
    private String rechargeUrl;/** 充值地址(海外和ETF定投用到) **/
                               
    private String selectGroupMessage;/** 区分轻松组合不同报错信息 **/
                                       
    private String combOrderId;/** 返还的组合订单号 **/
                               
    /**
     * Lists of NewInvestAllGroupVoBean, NewInvestGroupVoBean and NewHistoryProfitVoBean items;
     * each stays null until its setter stores a list.
     */
    private List<NewInvestAllGroupVoBean> rAPortfolioList;
    private List<NewInvestGroupVoBean> accountDetailList;
    private List<NewHistoryProfitVoBean> latest3YearsRate;
    private List<String> adjustLabels;//该组合升级提示
    private String isAdjust;//"是否该组合升级 0：此组是最新版本 1：此组合有升级"
    
    private String investName;//我的组合名称
    
    private String assetsStatus;//混存类型：0为不显示混存页面
    
    private String isAuto;//判断组合是否是自选组合
    
    /**
     * Getters return fields as stored, with none of the "" or "0" fallbacks that
     * NewInvestAllGroupVoBean and NewInvestGroupVoBean apply, so check for null before use.
     */
    public String getAbroadStatus()
    {
        return abroadStatus;
    }
    public List<NewInvestGroupVoBean> getAccountDetailList() {
        return accountDetailList;
    }
    public List<String> getAdjustLabels()
    {
        return adjustLabels;
    }

    public String getAssetsStatus()
    {
        return assetsStatus;
    }

    public String getButtonMessage()
    {
        return buttonMessage;
    }
    
    public String getCombOrderId()
    {
        return combOrderId;
    }
    public String getFailCode()
    {
        return failCode;
    }
    
    public String getInvestName()
    {
        return investName;
    }
    public String getIsAdjust()
    {
        return isAdjust;
    }

    public String getIsAuto()
    {
        return isAuto;
    }

    public String getIsCanSetCombination()
    {
        return isCanSetCombination;
    }
    public String getIsCanSetCombinationMessage()
    {
        return isCanSetCombinationMessage;
    }
    public String getIsEvaluated()
    {
        return isEvaluated;
    }
    
    public List<NewHistoryProfitVoBean> getLatest3YearsRate()
    {
        return latest3YearsRate;
    }
    public String getModelId()
    {
        return modelId;
    }
    public String getReason()
    {
        return reason;
    }
    public String getRechargeUrl()
    {
        return rechargeUrl;
    }
    public String getRiskGrade()
    {
        return riskGrade;
    }
    public String getSelectGroupMessage()
    {
        return selectGroupMessage;
    }
    public List<String> getSetCombinationMessage()
    {
        return setCombinationMessage;
    }
    public List<NewInvestAllGroupVoBean> getrAPortfolioList() {
        return rAPortfolioList;
    }
    /**
     * Ignores the json argument and returns null; the fields change only through the setters.
     */
    @Override
    public Body praseJsonObj(String json)
    {
        return null;
    }
    /**
     * Setters store the given value or list reference without checks, so passing null clears a
     * field.
     */
    public void setAbroadStatus(String abroadStatus)
    {
        this.abroadStatus = abroadStatus;
    }
    public void setAccountDetailList(List<NewInvestGroupVoBean> accountDetailList) {
        this.accountDetailList = accountDetailList;
    }
    public void setAdjustLabels(List<String> adjustLabels)
    {
        this.adjustLabels = adjustLabels;
    }
    
    public void setAssetsStatus(String assetsStatus)
    {
        this.assetsStatus = assetsStatus;
    }
    
    public void setButtonMessage(String buttonMessage)
    {
        this.buttonMessage = buttonMessage;
    }
    
    public void setCombOrderId(String combOrderId)
    {
        this.combOrderId = combOrderId;
    }
    public void setFailCode(String failCode)
    {
        this.failCode = failCode;
    }

    public void setInvestName(String investName)
    {
        this.investName = investName;
    }
    
    public void setIsAdjust(String isAdjust)
    {
        this.isAdjust = isAdjust;
    }
    public void setIsAuto(String isAuto)
    {
        this.isAuto = isAuto;
    }

    public void setIsCanSetCombination(String isCanSetCombination)
    {
        this.isCanSetCombination = isCanSetCombination;
    }
    public void setIsCanSetCombinationMessage(String isCanSetCombinationMessage)
    {
        this.isCanSetCombinationMessage = isCanSetCombinationMessage;
    }
    
    public void setIsEvaluated(String isEvaluated)
    {
        this.isEvaluated = isEvaluated;
    }
    
    public void setLatest3YearsRate(List<NewHistoryProfitVoBean> latest3YearsRate)
    {
        this.latest3YearsRate = latest3YearsRate;
    }
    
    public void setModelId(String modelId)
    {
        this.modelId = modelId;
    }
    public void setReason(String reason)
    {
        this.reason = reason;
    }
    public void setRechargeUrl(String rechargeUrl)
    {
        this.rechargeUrl = rechargeUrl;
    }
    public void setRiskGrade(String riskGrade)
    {
        this.riskGrade = riskGrade;
    }
    public void setSelectGroupMessage(String selectGroupMessage)
    {
        this.selectGroupMessage = selectGroupMessage;
    }
    public void setSetCombinationMessage(List<String> setCombinationMessage)
    {
        this.setCombinationMessage = setCombinationMessage;
    }
    public void setrAPortfolioList(List<NewInvestAllGroupVoBean> rAPortfolioList) {
        this.rAPortfolioList = rAPortfolioList;
    }
    
}
