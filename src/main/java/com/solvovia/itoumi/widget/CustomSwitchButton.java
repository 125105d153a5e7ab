package com.solvovia.itoumi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The on/off switch of the account screen's gesture-lock row: a click flips it and reports the
 * new state to its OnCheckedChangeListener.
 */
public class CustomSwitchButton extends ToggleButton {

	public CustomSwitchButton(Context context) {
		super(context);
	}

	public CustomSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
