/*
 * Holds one server error reply: a response code, an error code with an optional sub-code, a
 * message and the raw JSON text. The getters for the error code and message, and the response-code
 * setter, swap null or blank values for defaults and write them back into the fields.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

public class ErrorBean implements Serializable {

  private static final long serialVersionUID = 1L;
  // 9110-所有产品已售罄
  public static final String ALL_PRODUCTS_SOLD_OUT = "9110";
  public static final String SERVER_RESPONSE_CODE_ERROR = "0";

  public static final String SERVER_RESPONSE_CODE_WIN = "1";

  /**
   * 返回码
   */
  private String respCode = "";
  /**
   * 错误码
   */
  private String errorCode = "";
  /**
   * 错误信息
   */
  private String errorMsg = "";

  private String subErrorCode = "";
  private String json;

  /**
   * Stores "" for null but returns a trimmed copy, so the field itself may keep surrounding
   * spaces.
   */
  public String getErrorCode() {
    if (errorCode == null)
      errorCode = "";
    return errorCode.trim();
  }

  public String getErrorMsg() {
    if (errorMsg == null || errorMsg.trim().length() == 0)
      errorMsg = "服务器忙，请您稍后再试~";
    return errorMsg;
  }

  /**
   * The first overload to see a null or blank message stores its fallback, so getErrorMsg()
   * followed by getErrorMsg("x") returns the busy-server text both times.
   */
  public String getErrorMsg(String msg) {
    if (errorMsg == null || errorMsg.trim().length() == 0)
      errorMsg = msg;
    return errorMsg;
  }

  public String getJson() {
    return json;
  }

  public String getRespCode() {
    return respCode;
  }

  public String getSubErrorCode() {
    return subErrorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public void setJson(String json) {
    this.json = json;
  }

  public void setRespCode(String respCode) {
    if (respCode == null || respCode.trim().length() == 0) {
      this.respCode = SERVER_RESPONSE_CODE_ERROR;
    } else {
      this.respCode = respCode;
    }
  }

  public void setSubErrorCode(String subErrorCode) {
    this.subErrorCode = subErrorCode;
  }

}
