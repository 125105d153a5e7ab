/*
 * Models a server reply as a Header and a Body, with a parser that builds a separate bean from a
 * JSON string; SmartApiHelper reads the header of such a bean to decide how a call ended.
 */
package cn.com.prinoto.model.bean.base;

import android.util.Log;

import org.json.JSONObject;

public class BaseBean {

    public static final String TAG = "BaseBean";

    private Header header;
    private Body body;

    public Body getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * Returns a new bean rather than filling this one; a malformed string is caught and logged
     * under TAG, and in every path the returned bean's header and body are left null.
     */
    public BaseBean praseJsonObj(String jsonStr, @SuppressWarnings("rawtypes") Class className) {
        BaseBean baseBean = new BaseBean();
        try {
            // Initial result resolution
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj != null) {
                // Head parsing
                if (jsonObj.has("header")) {
                    JSONObject json1 = jsonObj.getJSONObject("header");
                    baseBean.setHeader(null);
                }
                // Body parsing
                if (jsonObj.has("body")) {
                    baseBean.setBody(null);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
        return baseBean;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
