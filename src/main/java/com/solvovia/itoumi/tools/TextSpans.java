/*
 * Builds a SpannableString that styles the range from start to end with one of two things: a font
 * size given in dp and converted by TransUtil.dip2px, or a foreground color parsed from a string.
 * Empty or null text yields an empty SpannableString with no span, so the range is not checked in
 * that case.
 */
package com.solvovia.itoumi.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.com.taldelio.utils.TransUtil;

public class TextSpans {
    //size经TransUtil.dip2px换算为像素后使用
    public static SpannableString sizedSpan(Context context,String text, int size, int start, int end) {
        SpannableString spannableString;

        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(text);
            // setSpan throws if start or end falls outside the text. Exclusive-exclusive bounds
            // mean that text inserted at either edge does not take the style.
            spannableString.setSpan(new AbsoluteSizeSpan(TransUtil.dip2px(context, size)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
    //颜色格式为“#RRGGBB”或者“#AARRGGBB”
    public static SpannableString coloredSpan(String text, String colorRGB, int start, int end) {
        SpannableString spannableString;

        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(text);
            // Color.parseColor throws IllegalArgumentException for an unrecognised string, so a
            // bad colorRGB fails the call instead of falling back to a default color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorRGB)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
