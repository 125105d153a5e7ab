/*
 * Click handler that closes the single-task web page through its closePage method.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class SingTaskCloseListener implements View.OnClickListener {

	final WebPageActivity_SingTask task;

	SingTaskCloseListener(WebPageActivity_SingTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.closePage();
	}

}
