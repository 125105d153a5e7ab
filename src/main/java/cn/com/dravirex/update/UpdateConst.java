/*
 * Holds the update code's log tag, millisecond factors per hour, minute and second, hours per day,
 * and a key string.
 */
package cn.com.dravirex.update;

public class UpdateConst {

    public static final String TAG = "libbase_UpdateConst";

    public static final int MSECS_PER_HOUR = 1000 * 60 * 60;
    public static final int MSECS_PER_MINUTE = 1000 * 60;
    public static final int MSECS_PER_SECOND = 1000;
    public static final int HOURS_PER_DAY = 24;

    public static final String CHECK_BACK_APP_URL = "url";
}
