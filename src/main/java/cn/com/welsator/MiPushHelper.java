/*
 * Only while PushConfig.enabled is true, passes the app id and key to the push SDK and hands it a
 * MiPushLogger for the given tag. The enabled switch lives in PushConfig, so setEnabled here
 * changes it for every class that reads it.
 */
package cn.com.welsator;

import android.content.Context;

import com.xiaomi.mipush.sdk.d;

/**
 * 小米推送集成Helper
 */

public class MiPushHelper {

    // 推送调试日志
    private static final boolean debug = PushConfig.debug;
    // 初始化小米推送Helper
    public static void init(Context context, String tag) {
        if (PushConfig.enabled == true) {
            // 注册小米推送
            registerApp(context);
            // 设置小米推送日志
            initLogger(context, tag);
        }
    }

    // 注册对应用的推送
    private static void registerApp(Context context) {
        d.a(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    /**
     * 设置是否启用小米推送
     */
    public static void setEnabled(boolean enabled) {
        PushConfig.enabled = enabled;
    }

    /**
     * 是否启用小米推送
     */
    public static boolean isEnabled() {
        return PushConfig.enabled;
    }

    // 初始化小米推送打印日志
    public static void initLogger(Context context, String tag) {
        com.xiaomi.mipush.sdk.b.a(context, new MiPushLogger(tag));
    }


}
