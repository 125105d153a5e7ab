/*
 * Holds one mutable global switch for debug logging, off unless some code sets it.
 */
package cn.com.taldelio;

public class LibConfigs {
    public static boolean DEBUG_LOG = false;
}
