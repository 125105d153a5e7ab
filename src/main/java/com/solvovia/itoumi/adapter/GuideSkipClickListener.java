/*
 * Handles skip clicks the same way as the next button: markFirstRunDone on the adapter, then
 * enterMainAndFinish.
 */
package com.solvovia.itoumi.adapter;

import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {

	final GuideAdapter adapter;

	GuideSkipClickListener(GuideAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		adapter.markFirstRunDone();
		
		adapter.enterMainAndFinish();
	}
}
