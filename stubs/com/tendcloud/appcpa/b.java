/*
 * Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa), which no registry serves.
 * b: the tracker of sessions, accounts, orders and custom events. The stand-in keeps what it
 * records in memory (records()) until flushed; nothing is sent anywhere.
 */
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class b {

    private static final List<String> RECORDS = new ArrayList<String>();
    private static final List<String> PENDING = new ArrayList<String>();

    private b() {
    }

    /** Starts tracking with the app id and the channel. */
    public static void a(Context context, String appId, String channel) {
        record("init " + appId + " " + channel);
    }

    /** An order placed by an account. */
    public static void a(String account, a_2 order) {
        record("order " + account + " " + order);
    }

    /** A custom event. */
    public static void a(String eventId, String label, int amount, String category, String kvArguments) {
        record("event " + eventId + " " + label + " " + amount + " " + category + " " + kvArguments);
    }

    /** An account logs in. */
    public static void a(String account) {
        record("login " + account);
    }

    /** An account logs out. */
    public static void b(String account) {
        record("logout " + account);
    }

    public static void a() {
        record("session_start");
    }

    public static void b() {
        record("session_end");
    }

    /** Sends what is pending; here it moves it to records(). */
    public static void c() {
        synchronized (RECORDS) {
            RECORDS.addAll(PENDING);
            PENDING.clear();
        }
    }

    /** What was flushed so far, oldest first. */
    public static List<String> records() {
        synchronized (RECORDS) {
            return new ArrayList<String>(RECORDS);
        }
    }

    private static void record(String what) {
        synchronized (RECORDS) {
            PENDING.add(what);
        }
    }
}
