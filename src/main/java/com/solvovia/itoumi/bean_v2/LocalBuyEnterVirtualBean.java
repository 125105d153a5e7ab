/*
 * Serializable holder for the fields of a purchase paid from an account balance: the amount, the
 * payment bank code and account number, the real name, and the identity document kind and number.
 * All six fields start as empty strings, so a getter returns null only after a setter stored null;
 * the values stay as text with no parsing or checks.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class LocalBuyEnterVirtualBean implements Serializable {
  private static final long serialVersionUID = 1L;
  // 账户余额购买 金额
  private String taskAmount = "";
  // 金账户余额方式
  private String payBankCode = "";
  // 金账户卡号
  private String payAccountNo = "";
  // 真实姓名
  private String realName = "";
  // 证件类型
  private String cardKind = "";
  // 证件号码
  private String cardNo = "";

  public String getCardKind() {
    return cardKind;
  }

  public String getCardNo() {
    return cardNo;
  }

  public String getPayAccountNo() {
    return payAccountNo;
  }

  public String getPayBankCode() {
    return payBankCode;
  }

  public String getRealName() {
    return realName;
  }

  public String getTaskAmount() {
    return taskAmount;
  }

  public void setCardKind(String cardKind) {
    this.cardKind = cardKind;
  }

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public void setPayAccountNo(String payAccountNo) {
    this.payAccountNo = payAccountNo;
  }

  public void setPayBankCode(String payBankCode) {
    this.payBankCode = payBankCode;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public void setTaskAmount(String taskAmount) {
    this.taskAmount = taskAmount;
  }
}
