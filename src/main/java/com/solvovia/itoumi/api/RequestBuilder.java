/*
 * Builds the request string for an API call by gathering the user id and token from UserSession, a
 * registration id from shared preferences and device details from DeviceInfo. It packs these into
 * a Header, attaches the header to the caller's bean and serializes the bean to JSON. Every value
 * is read through the ApplicationMy singleton's context, so that singleton must exist before
 * buildRequest is called. When AppConfig2.debugMode is set, the JSON is replaced by the result of
 * DesEncryptAndDecrypt.encodeRequestStr before it is returned.
 */
package com.solvovia.itoumi.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.com.prinoto.LibConfigs;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;
import cn.com.prinoto.utils.ComJsonUtils;
import cn.com.prinoto.utils.encryption.des.DesEncryptAndDecrypt;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.AppConfig2;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;

/**
 * <p>
 * api层业务请求工具类
 * 
 */
public class RequestBuilder {
    /**
     * Copied once when the class loads, so later changes to LibConfigs.DEBUG_LOG have no effect
     * here.
     */
    private static final boolean debugLog = LibConfigs.DEBUG_LOG;

    /** 存储客户端信息的SharedPreferences文件名 */
    public static String clientInfoPrefs = "clientInfo";
    /**
     * {@link #clientInfoPrefs}中存储注册id的键
     */
    public static String regIdKey = "mRegId";

    /**
     * 请求报文组装
     *
     * @param bean             主要业务请求体
     * @param faceCode         业务标识码
     * @param interface_v  接口版本编号
     * @return request 组装后的请求报文（按配置可能已加密）
     */
    public static String buildRequest(BaseBean bean, String faceCode,
                                      String interface_v) {
        Context mContext = ApplicationMy.getInstance2().getApplicationContext();
        String userId = UserSession.getUserId(mContext);
        String token = UserSession.getCurrentToken(mContext);
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                clientInfoPrefs, Context.MODE_PRIVATE);
        // A missing registration id becomes an empty string, so the client info string then ends
        // with a trailing comma.
        String regId = sharedPref.getString(regIdKey, "").trim();
        String padV = DeviceInfo.getAppVersionPadded(mContext);
        String chan = DeviceInfo.getChannelId(mContext);
        String osV = DeviceInfo.getOsVersionPadded();
        // Five comma-separated fields in fixed order: padded app version, channel id, the literal
        // 2, padded OS version and registration id.
        String deviceId = padV + "," + chan + "," + "2" + "," + osV + ","
                + regId;
        Header header = new Header();
        header.setUserId(userId);
        header.setToken(token);
        header.setClientInfo(deviceId);
        header.setFaceCode(faceCode);
        header.setInterVersion(interface_v);
        // The header is set on the bean the caller passed in, so that bean is changed as a side
        // effect.
        bean.setHeader(header);
        String postData = ComJsonUtils.parseBeanToJson(bean);
        if (debugLog) {
            // Logged before the encoding step, so the log always shows the plain JSON.
            Log.d("UtilTools", postData);
        }
        if (AppConfig2.debugMode) {
            postData = DesEncryptAndDecrypt.encodeRequestStr(postData);
        }
        return postData;
    }
}
