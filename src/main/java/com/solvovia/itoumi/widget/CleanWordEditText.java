/*
 * Adds a tap-to-clear mark as the right compound drawable of a text field. The mark is recomputed
 * on each text change, focus change and call to setClearEnabled. While the mark shows, a lift
 * inside the right padding area empties the field.
 */
package com.solvovia.itoumi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.solvovia.itoumi.R;

/**
 * A text field with a clear mark at its right end while it has focus and holds text; a tap on the
 * mark empties the field. setClearEnabled(false) takes the mark away for a field that only shows a
 * value.
 */
public class CleanWordEditText extends EditText implements TextWatcher {

	private Drawable clearMark;
	private boolean clearEnabled = true;

	public CleanWordEditText(Context context) {
		this(context, null);
	}

	public CleanWordEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public CleanWordEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clearMark = getResources().getDrawable(R.drawable.e_clear_word);
		// setCompoundDrawables draws a drawable only within the bounds it already has, so the
		// bounds are set once here.
		clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
		addTextChangedListener(this);
		updateClearMark();
	}

	public void setClearEnabled(boolean enabled) {
		clearEnabled = enabled;
		updateClearMark();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearMark();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right padding area includes the mark, so a lift anywhere to the right of the text
		// area counts as a tap on it, and the event is then consumed.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void updateClearMark() {
		Drawable[] marks = getCompoundDrawables();
		// A field that is disabled, unfocused, empty or set not to clear shows no mark.
		boolean show = clearMark != null && clearEnabled && isEnabled() && hasFocus() && length() > 0;
		// The other three drawables are kept as they are.
		setCompoundDrawables(marks[0], marks[1], show ? clearMark : null, marks[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateClearMark();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
