/*
 * Click handler that delegates to the single-task page's handleBack method.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class SingTaskReloadListener implements View.OnClickListener {

	final WebPageActivity_SingTask task;

	SingTaskReloadListener(WebPageActivity_SingTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.handleBack();
	}

}
