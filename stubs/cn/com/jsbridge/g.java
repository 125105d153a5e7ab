/*
 * Stand-in for JsBridge (cn.com.jsbridge, a WebView <-> JavaScript message bridge), which no
 * registry serves; the app imports it under short names. g is its CallBackFunction: the answer to
 * one message.
 */
package cn.com.jsbridge;

public interface g {

    void a(String data);
}
