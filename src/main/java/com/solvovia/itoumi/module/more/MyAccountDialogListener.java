package com.solvovia.itoumi.module.more;

import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

/**
 * Profile-row notice for users without a real name. The single confirm button only dismisses it.
 */
class MyAccountDialogListener implements View.OnClickListener {

	final MoreMyAccountActivity a;

	MyAccountDialogListener(MoreMyAccountActivity myaccountactivity) {
		a = myaccountactivity;
	}

	@Override
	public void onClick(View view) {
		AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(a);
		alertdialogbuilder.setPositiveButton("确认", null);
		alertdialogbuilder.setMessage(R.string.rds_is_not_complete);
		alertdialogbuilder.create().show();
	}
}
