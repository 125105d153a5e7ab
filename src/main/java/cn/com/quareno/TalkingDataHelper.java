/*
 * Wraps calls into the third-party statistics SDK behind a static enabled flag that starts false,
 * so each method does nothing until setEnabled(true). init sets up both this helper and
 * TalkingDataConfig with the same channel and then turns reporting on. TalkingDataConfig keeps its
 * own separate flag, so enabling one leaves the other unchanged. Each wrapper prints and swallows
 * exceptions thrown by the SDK.
 */
package cn.com.quareno;

import android.app.Activity;
import android.content.Context;

/**
 * TalkingData 第三方统计分析SDK集成Helper
 */
public class TalkingDataHelper {
    // 是否使用talkingdata集成
    private static boolean enabled = false;

    /**
     * With this class's flag off, every step here, including setReportEnabled, does nothing; only
     * TalkingDataConfig's own flag decides whether its part runs.
     */
    public static void init(Context context, String channelId) {
        initWithChannel(context, "YOUR_TALKINGDATA_APP_ID", channelId);
        TalkingDataConfig.init(context, "YOUR_TALKINGDATA_APPCPA_APP_ID", channelId);
        setReportEnabled(true);
    }

    /**
     * 初始化TalkingData SDk
     */
    public static void initWithChannel(Context context, String appID, String channelID) {
        if (enabled == true) {
            try {
                com.tendcloud.a.a_2.a(context, appID, channelID);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        TalkingDataHelper.enabled = enabled;
    }

    /**
    * Activity 恢复时通知 TalkingData
    */
    public static void onResume(Activity activity) {
        if (enabled == true) {
            try {
                com.tendcloud.a.a_2.a(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity 暂停时通知 TalkingData
     */
    public static void onPause(Activity activity) {
        if (enabled == true) {
            try {
                com.tendcloud.a.a_2.b(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setUserId(Context context, String userId) {
        if (enabled == true) {
            try {
                com.tendcloud.a.a_2.a(context, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The parameter shadows the static field, which is why the check names
     * TalkingDataHelper.enabled; the parameter value is what gets passed on.
     */
    public static void setReportEnabled(boolean enabled) {
        if (TalkingDataHelper.enabled == true) {
            try {
                com.tendcloud.a.a_2.a(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLabel(Context context, String label) {
        if (enabled == true) {
            try {
                com.tendcloud.a.a_2.b(context, label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
