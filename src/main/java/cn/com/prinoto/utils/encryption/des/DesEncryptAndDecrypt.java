/*
 * Static entry points to the shared DES/Base64 cipher for request and response strings. Every
 * exception, including failures while setting up the key, is printed and turned into an
 * empty-string result.
 */
package cn.com.prinoto.utils.encryption.des;

/**
 * 请求/响应字符串加解密工具类
 */
public class DesEncryptAndDecrypt {

    /**
     * 对加密的字符串进行解密，失败时返回空字符串
     */
    public static String decodeResponseStr(String responseStr) {
        String responseResult = "";
        try {
            // A null responseStr fails inside decode and is caught here too, so the result is "".
            responseResult = Base64DesEncrypt.getInstance().decode(responseStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseResult;
    }

    /**
     * 对请求的参数进行加密，失败时返回空字符串
     */
    public static String encodeRequestStr(String requestStr) {
        String encodeResult = "";
        try {
            encodeResult = Base64DesEncrypt.getInstance().encode(requestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeResult;
    }

}
