/*
 * Stand-in for the MiPush SDK (not served). f: the result of a command ("register", "set-alias",
 * "unset-alias", "subscribe-topic", "unsubscibe-topic"): a() the command, b() its arguments,
 * c() the result code (0 for success).
 */
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class f {

    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    public f(String command, List<String> arguments, long resultCode) {
        this.command = command;
        this.arguments = arguments == null ? new ArrayList<String>() : arguments;
        this.resultCode = resultCode;
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }
}
