/*
 * Serializable holder for the reply to a payment-order request: a result code and message, a task
 * serial number and execution code, an SMS flag, a token code, the payment and investment order
 * numbers, and afterFreeAmount. All nine fields start as empty strings and the accessors pass
 * values straight through with no defaults, so a getter returns null only after a setter stored
 * null.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class PaymentOrderBean implements Serializable {
  /**
   * Fixed explicitly, so Java serialization checks this value rather than one computed from the
   * class shape.
   */
  private static final long serialVersionUID = 1L;
  // 返回码
  private String resCode = "";
  // 返回信息
  private String resInfo = "";
  // 任务流水号
  private String taskBizNo = "";
  // 任务执行标识
  private String taskCode = "";
  // 发送标识
  private String smsFlag = "";
  // 标识码
  private String tokenCd = "";
  // 支付订单编号
  private String paymentOrderNo = "";
  // 投资订单号
  private String bizOrderNo = "";
  private String afterFreeAmount = "";

  public String getAfterFreeAmount() {
    return afterFreeAmount;
  }

  public String getBizOrderNo() {
    return bizOrderNo;
  }

  public String getPaymentOrderNo() {
    return paymentOrderNo;
  }

  public String getResCode() {
    return resCode;
  }

  public String getResInfo() {
    return resInfo;
  }

  public String getSmsFlag() {
    return smsFlag;
  }

  public String getTaskBizNo() {
    return taskBizNo;
  }

  public String getTaskCode() {
    return taskCode;
  }

  public String getTokenCd() {
    return tokenCd;
  }

  public void setAfterFreeAmount(String afterFreeAmount) {
    this.afterFreeAmount = afterFreeAmount;
  }

  public void setBizOrderNo(String bizOrderNo) {
    this.bizOrderNo = bizOrderNo;
  }

  public void setPaymentOrderNo(String paymentOrderNo) {
    this.paymentOrderNo = paymentOrderNo;
  }

  public void setResCode(String resCode) {
    this.resCode = resCode;
  }

  public void setResInfo(String resInfo) {
    this.resInfo = resInfo;
  }

  public void setSmsFlag(String smsFlag) {
    this.smsFlag = smsFlag;
  }

  public void setTaskBizNo(String taskBizNo) {
    this.taskBizNo = taskBizNo;
  }

  public void setTaskCode(String taskCode) {
    this.taskCode = taskCode;
  }

  public void setTokenCd(String tokenCd) {
    this.tokenCd = tokenCd;
  }
}
