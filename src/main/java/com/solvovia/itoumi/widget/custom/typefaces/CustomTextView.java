package com.solvovia.itoumi.widget.custom.typefaces;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that layouts use for amounts and rates. setSpannableText shows an amount with its
 * decimals ("1,234.56": the ".56") at a smaller size.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSpannableText(String text) {
        SpannableString span = new SpannableString(text);
        int point = text.indexOf('.');
        if (point >= 0) {
            span.setSpan(new RelativeSizeSpan(0.7f), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }
}
