/*
 * Stand-in for the MiPush SDK (not served). d: the push client. Registration gives the app a
 * registration id (kept by the SDK, the same on every later registration); aliases and topics are
 * kept by the SDK too. Each command's result is broadcast to the app's receiver (see j), as the
 * push service does.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class d {

    private static final String PREFS = "mipush_sdk";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_ALIASES = "aliases";
    private static final String KEY_TOPICS = "topics";

    protected d() {
    }

    /** Registers the app with the push service. */
    public static void a(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null || !appId.equals(prefs.getString(KEY_APP_ID, null))) {
            regId = UUID.nameUUIDFromBytes((appId + ":" + appKey + ":" + UUID.randomUUID())
                    .getBytes()).toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).putString(KEY_APP_ID, appId).commit();
        }
        b.log("register " + appId + " -> " + regId);
        sendCommand(context, "register", regId);
    }

    /** The aliases set for this app. */
    public static List<String> b(Context context) {
        return new ArrayList<String>(read(context, KEY_ALIASES));
    }

    /** Sets an alias. */
    public static void b(Context context, String alias, String category) {
        change(context, KEY_ALIASES, alias, true);
        sendCommand(context, "set-alias", alias);
    }

    /** Unsets an alias. */
    public static void c(Context context, String alias, String category) {
        change(context, KEY_ALIASES, alias, false);
        sendCommand(context, "unset-alias", alias);
    }

    /** Subscribes to a topic. */
    public static void d(Context context, String topic, String category) {
        change(context, KEY_TOPICS, topic, true);
        sendCommand(context, "subscribe-topic", topic);
    }

    /** Unsubscribes from a topic. */
    public static void e(Context context, String topic, String category) {
        change(context, KEY_TOPICS, topic, false);
        sendCommand(context, "unsubscibe-topic", topic);
    }

    private static void change(Context context, String key, String value, boolean add) {
        Set<String> values = read(context, key);
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs(context).edit().putStringSet(key, values).commit();
        b.log((add ? "add " : "remove ") + key + " " + value);
    }

    private static Set<String> read(Context context, String key) {
        return new LinkedHashSet<String>(prefs(context).getStringSet(key, new LinkedHashSet<String>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void sendCommand(Context context, String command, String argument) {
        ArrayList<String> args = new ArrayList<String>();
        args.add(argument);
        Intent intent = new Intent(j.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(j.EXTRA_TYPE, j.TYPE_COMMAND);
        intent.putExtra(j.EXTRA_COMMAND, command);
        intent.putStringArrayListExtra(j.EXTRA_ARGUMENTS, args);
        intent.putExtra(j.EXTRA_RESULT_CODE, 0L);
        context.sendBroadcast(intent);
    }
}
