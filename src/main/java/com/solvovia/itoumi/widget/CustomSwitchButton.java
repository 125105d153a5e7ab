package com.solvovia.itoumi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The on/off switch of the account screen's gesture-lock row: a click flips it and reports the
 * new state to its OnCheckedChangeListener. The screen's code reads checked as "no lock", so a
 * checked switch shows off (its off text and unchecked look) and an unchecked one shows on.
 */
public class CustomSwitchButton extends ToggleButton {

	public CustomSwitchButton(Context context) {
		super(context);
		showCheckedAsOff();
	}

	public CustomSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		showCheckedAsOff();
	}

	private void showCheckedAsOff() {
		CharSequence on = getTextOn();
		setTextOn(getTextOff());
		setTextOff(on);
		setChecked(isChecked());
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		int checked = android.R.attr.state_checked;
		if (!isChecked()) {
			return mergeDrawableStates(state, new int[] {checked});
		}
		int kept = 0;
		for (int s : state) {
			if (s != checked) {
				state[kept++] = s;
			}
		}
		while (kept < state.length) {
			state[kept++] = 0;
		}
		return state;
	}
}
