/*
 * Stand-in for the MiPush SDK (com.xiaomi), which no registry serves; the app's code names its
 * classes by the SDK's short names. a_2: the logger the SDK writes its steps to.
 */
package com.xiaomi.a.a.c;

public interface a_2 {
    void a(String msg);

    void a(String msg, Throwable th);
}
