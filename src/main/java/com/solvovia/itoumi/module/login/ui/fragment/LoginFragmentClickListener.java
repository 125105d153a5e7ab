/*
 * Routes clicks from LoginFragment's views by id. Skip leaves to the main screen, login starts
 * validation, and the agreement area only hides the keyboard.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.KeyboardUtils;

class LoginFragmentClickListener implements View.OnClickListener
{
	final LoginFragment fragment;
	
	LoginFragmentClickListener(LoginFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.skipButton:
			fragment.exitToMain();
			break;
			
		case R.id.loginButton:
			fragment.login();
			break;
			
		case R.id.agreementLayout:
			KeyboardUtils.hideKeyboard(fragment.activity);
			break;
		}
	}
}
