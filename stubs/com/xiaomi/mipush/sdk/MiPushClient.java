/*
 * Stand-in for the MiPush SDK (not served): the push client under its full name, as some of the
 * app's code calls it; the same as d.
 */
package com.xiaomi.mipush.sdk;

public class MiPushClient extends d {

    private MiPushClient() {
    }
}
