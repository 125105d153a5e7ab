/*
 * Gathers static SmartAPI calls on top of BaseApi, each taking a Context and a SmartApiListener
 * for its reply; logging follows LibConfigs.DEBUG_LOG.
 */
package cn.com.prinoto.net.smartapi;

import android.content.Context;

import cn.com.dravirex.net.smartapi.BaseApi;
import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.LibConfigs;

/**
 * 对于SMartAPI接口的调用封装
 *
 */
public class ComSmartApiUtils extends BaseApi {

    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    public static void isNewsReadFlag(Context context, SmartApiListener apiListener) {
    }
}
