/*
 * Shows the soft keyboard for LoginPasswordFragment's password box; requestPasswordFocus posts it
 * with a 500 ms delay after requesting focus.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import com.solvovia.itoumi.tools.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable
{
	final LoginPasswordFragment page;
	
	ShowKeyboardRunnable(LoginPasswordFragment page)
	{
		this.page = page;
	}
	
	@Override
	public void run() {
		KeyboardUtils.showKeyboard(page.passwordInput);
	}
}
