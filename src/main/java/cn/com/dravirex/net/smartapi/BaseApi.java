/*
 * Builds a POST request for a URL, with optional extra headers and an optional UTF-8 form-encoded
 * body.
 */
package cn.com.dravirex.net.smartapi;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;

/**
 * 接口封装的基类：把表单参数做成POST请求
 */
public class BaseApi {

    /**
     * @param headers 额外的请求头，可为null
     * @param parameters 表单参数，可为null
     */
    public static HttpUriRequest getHttpRequestByApi(Context context, String url,
            Map<String, String> headers, List<NameValuePair> parameters) {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader keeps any existing header of the same name rather than replacing it.
                post.addHeader(header.getKey(), header.getValue());
            }
        }
        // With null parameters no entity is set, and the POST has no body.
        if (parameters != null) {
            try {
                // If encoding throws, the trace is printed and the request is still returned,
                // without a body.
                post.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return post;
    }
}
