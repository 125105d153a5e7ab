/*
 * Holds one virtual-account funding task. The setters fill the request side (user, card, payment
 * channel, amount, source), and the getters read back the result side (order number, result code
 * and text, SMS flag, business serial, task code, token). No field has both a getter and a setter
 * here, so request fields cannot be read back through this class and result fields cannot be set
 * through it. None of the getters substitute defaults, so an absent value comes back as null.
 */
package com.solvovia.itoumi.bean_v3.buy;

import cn.com.prinoto.model.bean.base.Body;

/**
 * buyVirtualAccountCreateTaskITM 虚拟账户资金中间处理实体类
 */
public class BuyVirtualAccountCreateTaskITMBean extends Body {

    private static final long serialVersionUID = 1L;


    private String mobile;//手机号码
    private String userId;// 用户ID

    private String cardNo;
    private String cardKind;
    private String userName;//用户名
    private String ext1;//扩展字段

    private String pwd;
    private String tokenCd;

    /**
     * Amounts are whole fen strings, so 12.34 yuan is sent as "1234", not "12.34".
     */
    private String taskAmount;//交易金额：单位分
    private String taskBizNO;//业务流水号
    private String taskCode;// 业务类型

    private String paymentOrderNo;//第三方支付订单号
    private String payAccountNo;//第三方支付标识：易宝
    private String payBankCode;//资金托管银行
    private String realName;//易宝必填 交易方真实姓名
    private String resCode;//处理结果码
    private String resInfo;//处理结果信息
    private String source;//渠道号
    private String saleTerminal;//来源终端
    private String smsFlag;//快钱必填 取0时必填

    /******************************** service in ********************************/


    //获取 支付订单号
    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    //获取 处理结果码
    public String getResCode() {
        return resCode;
    }

    //获取 处理结果信息
    public String getResInfo() {
        return resInfo;
    }

    //获取 短信标识
    public String getSmsFlag() {
        return smsFlag;
    }

    // 获取taskBizNO(业务流水号)
    public String getTaskBizNO() {
        return taskBizNO;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTokenCd() {
        return tokenCd;
    }

    /* service out ****************************************************************/

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayAccountNo(String payAccountNo) {
        this.payAccountNo = payAccountNo;
    }

    public void setPayBankCode(String payBankCode) {
        this.payBankCode = payBankCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSaleTerminal(String saleTerminal) {
        this.saleTerminal = saleTerminal;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Takes the amount already converted to fen; the value is stored as given, with no formatting
     * or range check.
     */
    public void setTaskAmount(String taskAmount) {
        this.taskAmount = taskAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }
}
