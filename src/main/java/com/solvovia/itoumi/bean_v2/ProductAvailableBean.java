/*
 * Serializable record of one sub-product: its code and name, useTime, a lock-period rate-increase
 * description template and ticketBizLowAmount. Every field starts as an empty string, and the
 * accessors pass values through with no checks or defaults, so a getter returns null only if a
 * setter stored it.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class ProductAvailableBean implements Serializable {
  private static final long serialVersionUID = 1L;
  private String subProductCode = "";// 产品编号

  private String subProductName = "";// 子产品名称

  private String useTime = "";

  // 锁定期加息描述模板
  private String lockTime = "";

  private String ticketBizLowAmount = "";

  public String getLockTime() {
    return lockTime;
  }

  public String getSubProductCode() {
    return subProductCode;
  }

  public String getSubProductName() {
    return subProductName;
  }

  public String getTicketBizLowAmount() {
    return ticketBizLowAmount;
  }

  public String getUseTime() {
    return useTime;
  }

  public void setLockTime(String lockTime) {
    this.lockTime = lockTime;
  }

  public void setSubProductCode(String subProductCode) {
    this.subProductCode = subProductCode;
  }

  public void setSubProductName(String subProductName) {
    this.subProductName = subProductName;
  }

  public void setTicketBizLowAmount(String ticketBizLowAmount) {
    this.ticketBizLowAmount = ticketBizLowAmount;
  }

  public void setUseTime(String useTime) {
    this.useTime = useTime;
  }
}
