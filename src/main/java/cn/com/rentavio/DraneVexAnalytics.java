package cn.com.rentavio;

import android.app.Activity;

import cn.dranevex.itoumi.analysis.MobDraneVex;

/**
 * Static wrapper over MobDraneVex. Page and fragment reports go out only after setEnabled(true),
 * and their exceptions are printed, never passed to the caller.
 */
public class DraneVexAnalytics {

    /**
     * Starts false, so any report made before setEnabled(true) is dropped.
     */
    private static boolean enabled = false;

    /**
     * Unlike the report methods, this always forwards, whatever the enabled flag, and does not
     * catch exceptions.
     */
    public static void setChannel(String appChannel) {
        MobDraneVex.setAppChannel(appChannel);
    }

    public static void setEnabled(boolean enabled) {
        DraneVexAnalytics.enabled = enabled;
    }

    /**
     * 设置统计SDK的Debug模式
     * 
     * @param flag true:开启Debug模式
     */
    public static void setDebug(boolean flag) {
        MobDraneVex.setDebug(flag);
    }

    /**
     * 在页面的onResume中调用，统计开启时上报页面恢复
     */
    public static void resume(Activity activity) {
        // Only calls into the SDK when reporting is enabled.
        if (enabled) {
            try {
                MobDraneVex.onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在页面的onPause中调用，统计开启时上报页面暂停
     */
    public static void pause(Activity activity) {
        if (enabled) {
            try {
                MobDraneVex.onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports that a Fragment entered the foreground.
     *
     * @param activity the hosting {@link Activity} instance
     * @param name     the name of the Fragment
     */
    public static void fragmentStart(Activity activity, String name) {
        if (enabled) {
            try {
                MobDraneVex.onFragmentStart(activity, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reports that a Fragment went into the background.
     *
     * @param activity the hosting {@link Activity} instance
     * @param name     the name of the Fragment; should match the one passed to
     *                 {@linkplain DraneVexAnalytics#fragmentStart(Activity, String)}
     */
    public static void fragmentEnd(Activity activity, String name) {
        if (enabled) {
            try {
                MobDraneVex.onFragmentEnd(activity, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
