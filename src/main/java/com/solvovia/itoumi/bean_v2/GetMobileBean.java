/*
 * Carries a mobile number and a validated flag as a Body subtype; praseJsonObj returns this same
 * instance without reading its argument, so both fields are filled only through the setters.
 */
package com.solvovia.itoumi.bean_v2;

import cn.com.prinoto.model.bean.base.Body;

public class GetMobileBean extends Body {

  private static final long serialVersionUID = 1L;

  /**
   * 手机号码
   */
  private String mobile;

  private String validated = "";

  public String getMobile() {
    return mobile;
  }

  public String getValidated() {
    return validated;
  }

  @Override
  public Body praseJsonObj(String serverReturnStr) {
    return this;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setValidated(String validated) {
    this.validated = validated;
  }
}
