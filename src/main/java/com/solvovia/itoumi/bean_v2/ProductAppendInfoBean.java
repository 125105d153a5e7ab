/*
 * Holds one key, description and URL entry of supplementary product information as a Body subtype;
 * ProductBean keeps lists of these for its append info and purchase agreements. All three fields
 * are null until set, and the accessors pass values through unchanged.
 */
package com.solvovia.itoumi.bean_v2;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 产品补充信息
 */
public class ProductAppendInfoBean extends Body {
  private static final long serialVersionUID = 1L;
  /**
   * 配置键
   */
  private String appendInfoKey;
  /**
   * 配置值
   */
  private String appendInfoDesc;
  /**
   * 配置页面URL
   */
  private String appendInfoUrl;

  public String getAppendInfoDesc() {
    return appendInfoDesc;
  }

  public String getAppendInfoKey() {
    return appendInfoKey;
  }

  public String getAppendInfoUrl() {
    return appendInfoUrl;
  }

  @Override
  public Body praseJsonObj(String serverReturnStr) {
    return null;
  }

  public void setAppendInfoDesc(String appendInfoDesc) {
    this.appendInfoDesc = appendInfoDesc;
  }

  public void setAppendInfoKey(String appendInfoKey) {
    this.appendInfoKey = appendInfoKey;
  }

  public void setAppendInfoUrl(String appendInfoUrl) {
    this.appendInfoUrl = appendInfoUrl;
  }

}
