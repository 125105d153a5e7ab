/*
 * Watches an input on IdentifyRegisterActivity and enables loginButton only while mobileInput
 * holds exactly six characters.
 */
package com.solvovia.itoumi.module.identify;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvovia.itoumi.R;

class RegisterCodeTextWatcher implements TextWatcher{
	final IdentifyRegisterActivity activity;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads mobileInput rather than s. Five or seven characters disable the button, and the
		// same background is set in both branches.
		if (activity.mobileInput.getText().toString().length() == 6) {
			activity.loginButton.setEnabled(true);
			activity.loginButton.setBackgroundResource(R.drawable.btn_submit_bg);
		} else {
			activity.loginButton.setEnabled(false);
			activity.loginButton.setBackgroundResource(R.drawable.btn_submit_bg);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	RegisterCodeTextWatcher(IdentifyRegisterActivity activity){
		this.activity = activity;
	}
}
