/*
 * Shows a dialog with the rds_is_not_complete message and a single "确认" button when clicked.
 * MoreMyAccountActivity attaches it to the profile row only while no real name is stored. The
 * button is given no click listener of its own.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class MyAccountDialogListener implements View.OnClickListener {

	final MoreMyAccountActivity activity;

	MyAccountDialogListener(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
		dialogBuilder.setPositiveButton("确认", null);
		dialogBuilder.setMessage(R.string.rds_is_not_complete);
		dialogBuilder.create().show();
	}
}
