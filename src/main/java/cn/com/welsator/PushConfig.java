/*
 * Global mutable switches that MiPushHelper reads; push starts enabled and debug starts off.
 */
package cn.com.welsator;

public class PushConfig {
    public static boolean debug = false;
    public static boolean enabled = true;
}
