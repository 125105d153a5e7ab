/*
 * Static helpers that scale values by display density or font scale, and format a ratio as percent
 * text.
 */
package cn.com.taldelio.utils;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * 单位与数值转换：dp、sp 与像素互转，比例转百分比文本
 */
public class TransUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the user's font size setting is included.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 比例转百分比文本，如 0.2534 为 "25.34%"
     */
    public static String num2Percent(double value) {
        // Always two decimals; for example, 1.5 gives "150.00%" and 0.1 gives "10.00%".
        return new DecimalFormat("0.00").format(value * 100) + "%";
    }
}
