/*
 * Stand-in for JsBridge (cn.com.jsbridge), which no registry serves; the app imports it under short
 * names. a_2 is its BridgeHandler: it receives a message the page sent and may answer it.
 */
package cn.com.jsbridge;

public interface a_2 {

    void a(String data, g function);
}
