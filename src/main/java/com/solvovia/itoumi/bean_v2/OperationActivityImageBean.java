/*
 * Describes one promotional image as a Body subtype: a link, a display location, a location URL
 * and a flag for its jump rule. Only the flag has a default; link, location and locationurl stay
 * null until set.
 */
package com.solvovia.itoumi.bean_v2;

import cn.com.prinoto.model.bean.base.Body;

/**
 * 运营活动图片信息
 */
public class OperationActivityImageBean extends Body {
  private String link;
  /**
   * 展示位置
   */
  private String location;
  private String locationurl;
  /**
   * 跳转规则标识，默认"0"
   */
  private String userFlag = "0";

  public String getLink() {
    return link;
  }

  public String getLocation() {
    return location;
  }

  public String getLocationurl() {
    return locationurl;
  }

  /**
   * A null or blank flag reverts to "0" and is stored back, so after setUserFlag(" ") this returns
   * "0".
   */
  public String getUserFlag() {
    if (userFlag == null || userFlag.trim().length() == 0)
      userFlag = "0";
    return userFlag;
  }

  @Override
  public Body praseJsonObj(String serverReturnStr) {
    return null;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setLocationurl(String locationurl) {
    this.locationurl = locationurl;
  }

  public void setUserFlag(String userFlag) {
    this.userFlag = userFlag;
  }

}
