/*
 * Carries the header fields of a server reply as plain strings, each with a getter and a setter.
 * The response code decides success: isValidResult treats only the code "1" as a good result.
 * SmartApiHelper then reads the error code to tell a token timeout ("9000") from other server
 * errors, and passes the error message on in the timeout broadcast.
 */
package cn.com.prinoto.model.bean.base;

public class Header {

    private String faceCode;
    private String clientInfo;
    private String respCode;
    private String errorMsg;
    private String errorCode;
    private String subErrorCode;
    private String sendSerTime;
    /**
     * Every new header reports the android platform until setPlatform replaces it.
     */
    private String platform = "android";
    private String token;
    private String userId;
    private String interVersion;

    public String getClientInfo() {
        return clientInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFaceCode() {
        return faceCode;
    }

    public String getInterVersion() {
        return interVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getSendSerTime() {
        return sendSerTime;
    }

    public String getSubErrorCode() {
        return subErrorCode;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Calls equals on respCode, so a header whose code was never set throws NullPointerException
     * here. The match is exact, so codes such as " 1" or "01" count as failures.
     */
    public boolean isValidResult() {
        // Response to normal
        boolean result = respCode.equals("1") ? true : false;
        return result;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public void setInterVersion(String interVersion) {
        this.interVersion = interVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setSendSerTime(String sendSerTime) {
        this.sendSerTime = sendSerTime;
    }

    public void setSubErrorCode(String subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
