/*
 * Guards one setup call into the appcpa SDK behind a static switch that starts off, so init does
 * nothing unless setEnabled(true) was called first. Any exception from the SDK is printed and
 * swallowed.
 */
package cn.com.quareno;

import android.content.Context;

/**
* TalkingData appcpa SDK 初始化封装
*/
public class TalkingDataConfig {
    // 是否使用talkingdata集成
    private static boolean enabled = false;

    /**
     * 初始化TalkingData
     */
    public static void init(Context context, String appId, String channelId) {
        if (enabled == true) {
            try {
                com.tendcloud.appcpa.b.a(context, appId, channelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置是否使用talkingdata集成
     */
    public static void setEnabled(boolean enabled) {
        TalkingDataConfig.enabled = enabled;
    }
}
