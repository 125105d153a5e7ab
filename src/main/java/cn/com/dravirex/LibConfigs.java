/*
 * Caches the application's debug flag once, on first use of this class.
 */
package cn.com.dravirex;

import cn.com.dravirex.base.BaseApplication;

/**
 * library module相关配置类
 *
 */
public class LibConfigs {

    public static final boolean DEBUG_LOG =
            BaseApplication.getInstance().isDebug();
}
