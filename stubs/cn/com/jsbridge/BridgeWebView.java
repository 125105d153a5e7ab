/*
 * Stand-in for JsBridge's BridgeWebView (cn.com.jsbridge), which no registry serves; the app imports
 * it with its send method under the short name a. A WebView that exchanges JSON messages with the
 * page: a message for the page is handed to the bridge's script by a "javascript:" address; the page
 * announces waiting messages by loading "yy://__QUEUE_MESSAGE__/", is asked for them, and returns
 * them as "yy://return/_fetchQueue/<JSON array>". A message carries data and, when it wants an
 * answer, a callbackId; an answer carries responseId and responseData.
 */
package cn.com.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String RETURN_DATA = SCHEME + "return/_fetchQueue/";

    /** The page's half of the bridge, put into each page once it has loaded. */
    private static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var f=document.createElement('iframe');f.style.display='none';document.documentElement.appendChild(f);"
            + "var q=[],cbs={},uid=1,dflt=null;"
            + "function put(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();cbs[id]=cb;m.callbackId=id;}"
            + "q.push(m);f.src='yy://__QUEUE_MESSAGE__/';}"
            + "window.WebViewJavascriptBridge={init:function(h){dflt=h;},send:function(d,cb){put({data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];f.src='yy://return/_fetchQueue/'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var r=cbs[m.responseId];if(r){delete cbs[m.responseId];r(m.responseData);}return;}"
            + "var respond=m.callbackId?function(d){put({responseId:m.callbackId,responseData:d});}:function(){};"
            + "if(dflt){dflt(m.data,respond);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, g> responseCallbacks = new HashMap<String, g>();
    private a_2 defaultHandler = new h();
    /** Messages sent before the page has loaded; null once they have been handed over. */
    private List<JSONObject> startupMessages = new ArrayList<JSONObject>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Receives the page's messages. */
    public void setDefaultHandler(a_2 handler) {
        this.defaultHandler = handler;
    }

    /** Sends data to the page; responseCallback, if any, gets the page's answer. */
    public void a(String data, g responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /** The page has loaded: put the script in and hand over the messages sent before. */
    void onBridgeReady() {
        loadUrl("javascript:" + BRIDGE_SCRIPT);
        if (startupMessages != null) {
            List<JSONObject> waiting = startupMessages;
            startupMessages = null;
            for (JSONObject message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    private void dispatchMessage(JSONObject message) {
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** The page has messages waiting: ask for them. */
    void flushMessageQueue() {
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /** The page's waiting messages: answers go to their callbacks, the rest to the handler. */
    void handlerReturnData(String url) {
        String encoded = url.substring(RETURN_DATA.length());
        try {
            JSONArray messages = new JSONArray(URLDecoder.decode(encoded, "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String responseId = message.optString("responseId", "");
                if (responseId.length() > 0) {
                    g callback = responseCallbacks.remove(responseId);
                    if (callback != null) {
                        callback.a(message.optString("responseData", ""));
                    }
                    continue;
                }
                final String callbackId = message.optString("callbackId", "");
                g answer = new g() {
                    @Override
                    public void a(String data) {
                        if (callbackId.length() == 0) {
                            return;
                        }
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dispatchMessage(response);
                    }
                };
                if (defaultHandler != null) {
                    defaultHandler.a(message.optString("data", ""), answer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
