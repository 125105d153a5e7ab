/*
 * Shared log tag prefix and byte-size units for the library.
 */
package cn.com.dravirex;

/**
 * library module相关常量
 *
 */
public class LibConst {

    /** 日志标记前缀 */
    public static final String TAG = "libbase_";

    /** 数据大小单位常量 */
    public static final int KILO_BYTE = 1024;
    public static final int MEGA_BYTE = 1024 * KILO_BYTE;
    /**
     * 1024 * 1024 * 1024 = 1073741824, still within int range.
     */
    public static final int GIGA_BYTE = 1024 * MEGA_BYTE;
}
