/*
 * Holds the generated integer resource id of the app_name string.
 */
package cn.com.dravirex;

public final class R$string {
    public static final int app_name = 0x7f05001f;
}
