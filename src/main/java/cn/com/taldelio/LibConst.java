/*
 * Holds a single string constant, TAG, shared across the library.
 */
package cn.com.taldelio;

/**
 * 全库公用的常量
 */
public class LibConst {
    public static final String TAG = "taldelio_";
}
