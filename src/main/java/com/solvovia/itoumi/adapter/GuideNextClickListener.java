/*
 * On each click, calls the adapter's markFirstRunDone and then enterMainAndFinish, in that order.
 */
package com.solvovia.itoumi.adapter;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {

	final GuideAdapter adapter;

	GuideNextClickListener(GuideAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.markFirstRunDone();
		
		adapter.enterMainAndFinish();
	}
}
