/*
 * Immutable holder of a response's status code and body text; HttpScheduler builds one only for
 * status 200 and hands it to HttpTask.onResponse.
 */
package cn.com.dravirex.net;

/**
 * 一次请求的应答：状态码和内容
 */
public class HttpResponseParams {

    private final int mStatusCode;
    private final String mResponseContent;

    public HttpResponseParams(int statusCode, String responseContent) {
        mStatusCode = statusCode;
        mResponseContent = responseContent;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getResponseContent() {
        return mResponseContent;
    }
}
