/*
 * Serializable record of one investment order: the order and business serial numbers, the
 * investment status, the product code, name and type, and the paid amount, bought amount and
 * annual rate as text. Every field starts as an empty string, and the three numeric getters
 * substitute a zero string when the value is null or empty and save it back into the field.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

  private static final long serialVersionUID = 1L;
  private String orderId = "";// 订单号

  private String taskBizNo = "";// 业务流水号

  private String investStatus = "";// 投资状态

  private String prodNo = "";// 产品代码

  private String prodName = "";// 产品名称

  private String prodType = "";// 产品类型

  private String payAmount = "";// 支付金额

  private String yearIrr = "";// 年化利率

  private String buyAmount = "";// 买入金额

  /**
   * Only null or zero length counts as missing: "" gives "0.00", while "  " is returned unchanged
   * because the text is not trimmed; getPayAmount follows the same rule.
   */
  public String getBuyAmount() {
    if (buyAmount == null || buyAmount.length() == 0)
      buyAmount = "0.00";
    return buyAmount;
  }

  public String getInvestStatus() {
    return investStatus;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getPayAmount() {
    if (payAmount == null || payAmount.length() == 0)
      payAmount = "0.00";
    return payAmount;
  }

  public String getProdName() {
    return prodName;
  }

  public String getProdNo() {
    return prodNo;
  }

  public String getProdType() {
    return prodType;
  }

  public String getTaskBizNo() {
    return taskBizNo;
  }

  /**
   * The rate defaults to four decimals, "0.0000", unlike the two-decimal defaults of the amounts.
   */
  public String getYearIrr() {
    if (yearIrr == null || yearIrr.length() == 0)
      yearIrr = "0.0000";
    return yearIrr;
  }

  public void setBuyAmount(String buyAmount) {
    this.buyAmount = buyAmount;
  }

  public void setInvestStatus(String investStatus) {
    this.investStatus = investStatus;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setPayAmount(String payAmount) {
    this.payAmount = payAmount;
  }

  public void setProdName(String prodName) {
    this.prodName = prodName;
  }

  public void setProdNo(String prodNo) {
    this.prodNo = prodNo;
  }

  public void setProdType(String prodType) {
    this.prodType = prodType;
  }

  public void setTaskBizNo(String taskBizNo) {
    this.taskBizNo = taskBizNo;
  }

  public void setYearIrr(String yearIrr) {
    this.yearIrr = yearIrr;
  }
}
