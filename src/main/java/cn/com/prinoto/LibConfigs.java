/*
 * Holds app-wide switches read once, when the class is first loaded. Three flags come from
 * whatever BaseApplication.getInstance() returns at that moment, and the server and web base
 * addresses are chosen from fixed pairs by the ONLINE flag.
 */
package cn.com.prinoto;

import cn.com.dravirex.base.BaseApplication;

public class LibConfigs {

    /**
     * Log
     */
    public static final boolean DEBUG_LOG           = BaseApplication.getInstance()
                                                            .isDebug();

    /**
     * Not final, but it is initialised only once from isEncrypt(); later changes to the
     * application's answer are not seen here unless this field is assigned again.
     */
    public static boolean       IS_ENCRYPT_FLAG     = BaseApplication.getInstance()
                                                            .isEncrypt();

    /**
     * 是否使用测试数据
     */
    public static final boolean TEST_DATA           = BaseApplication.getInstance()
                                                            .isTest();

    /**
     * 切换服务器环境配置
     */
    public static boolean       ONLINE              = true;  // 服务环境 true: 线上环境
                                                              // false: 线下环境

    /**
     * 服务前缀，这个要根据实际开发环境来定义
     */
    public static final String  SERVER_ADDR_ONLINE  = "http://api.service.example";       // 线上服务器地址
    public static final String  SERVER_ADDR_OFFLINE = "http://203.0.113.14:8181";   // 线下服务器地址
    /**
     * Fixed at class initialisation. Assigning ONLINE afterwards does not change this value, and
     * the same holds for SERVER_ADDR_WEB below.
     */
    public static final String  SERVER_ADDR         = LibConfigs.ONLINE ? SERVER_ADDR_ONLINE
                                                            : SERVER_ADDR_OFFLINE;

    public static final String  SERVER_ADDR_WEB_ONLINE  = "http://www.site.example/";  // 线上web服务器地址
    public static final String  SERVER_ADDR_WEB_OFFLINE = "http://203.0.113.109:8080/";  // 线下web服务器地址
    public static final String  SERVER_ADDR_WEB         = LibConfigs.ONLINE ? SERVER_ADDR_WEB_ONLINE
                                                                : SERVER_ADDR_WEB_OFFLINE;


}
