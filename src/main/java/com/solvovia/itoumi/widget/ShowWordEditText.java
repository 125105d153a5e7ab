package com.solvovia.itoumi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The trade-password field of the buy and cash-out screens, which read it as a plain EditText.
 */
public class ShowWordEditText extends EditText {

	public ShowWordEditText(Context context) {
		super(context);
	}

	public ShowWordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
