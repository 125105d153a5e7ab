/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud), which no registry serves; the app's
 * code names its classes by the SDK's short names. a_2: the agent that records sessions, pages and
 * errors. The stand-in keeps what it records in memory (records()); nothing is sent anywhere.
 */
package com.tendcloud.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    private static final List<String> RECORDS = new ArrayList<String>();
    private static String appId;
    private static String channel;
    private static boolean reportErrors;

    private a_2() {
    }

    /** Starts the agent with the app id and the channel. */
    public static void a(Context context, String appId, String channel) {
        a_2.appId = appId;
        a_2.channel = channel;
        record("init " + appId + " " + channel);
    }

    /** An activity comes to the front. */
    public static void a(Activity activity) {
        record("resume " + activity.getClass().getName());
    }

    /** An activity leaves the front. */
    public static void b(Activity activity) {
        record("pause " + activity.getClass().getName());
    }

    /** A named page starts. */
    public static void a(Context context, String page) {
        record("page_start " + page);
    }

    /** A named page ends. */
    public static void b(Context context, String page) {
        record("page_end " + page);
    }

    /** An error the app caught. */
    public static void a(Context context, Throwable error) {
        record("error " + error);
    }

    /** Whether uncaught exceptions are reported. */
    public static void a(boolean report) {
        reportErrors = report;
    }

    /** What was recorded so far, oldest first. */
    public static List<String> records() {
        synchronized (RECORDS) {
            return new ArrayList<String>(RECORDS);
        }
    }

    private static void record(String what) {
        synchronized (RECORDS) {
            RECORDS.add(what);
        }
    }
}
