/*
 * Masks a field's text for display: each character is drawn as '*' while the field's own text
 * stays unchanged.
 */
package com.solvovia.itoumi.module.registerdw.util;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows each character of a field as "*" while the field keeps the real text.
 */
public class MaskTransformation implements TransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        // The returned sequence reads through to source, so its length follows the text as it is
        // edited.
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // A piece of the mask holds as many '*' as the range is long.
                StringBuilder masked = new StringBuilder();
                for (int i = start; i < end; i++) {
                    masked.append('*');
                }
                return masked;
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }

    /**
     * Focus changes need no work, as the mask does not depend on focus.
     */
    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
