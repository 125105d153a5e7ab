/*
 * Stand-in for the MiPush SDK (not served). g: a pushed message: c() its content, d() the alias
 * and e() the topic it was sent to (empty when not sent to one).
 */
package com.xiaomi.mipush.sdk;

public class g {

    private final String content;
    private final String alias;
    private final String topic;

    public g(String content, String alias, String topic) {
        this.content = content;
        this.alias = alias == null ? "" : alias;
        this.topic = topic == null ? "" : topic;
    }

    public String c() {
        return content;
    }

    public String d() {
        return alias;
    }

    public String e() {
        return topic;
    }
}
