/*
 * Click listener that closes IdentifyFindActivity by calling finish on it.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

class FindBackClickListener implements View.OnClickListener{
	final IdentifyFindActivity activity;

	FindBackClickListener(IdentifyFindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
