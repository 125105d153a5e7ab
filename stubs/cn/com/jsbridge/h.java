/*
 * Stand-in for JsBridge (cn.com.jsbridge), which no registry serves; the app imports it under short
 * names. h is its DefaultHandler: it answers every message with a fixed text.
 */
package cn.com.jsbridge;

public class h implements a_2 {

    @Override
    public void a(String data, g function) {
        if (function != null) {
            function.a("DefaultHandler response data");
        }
    }
}
