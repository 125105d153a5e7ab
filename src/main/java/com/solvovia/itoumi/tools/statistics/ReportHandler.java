/*
 * Handles the reporter's request outcome by reading the response code from the reporter's
 * errorBean. Neither the "1" branch nor the "0" branch takes any action.
 */
package com.solvovia.itoumi.tools.statistics;

import android.os.Handler;
import android.os.Message;

class ReportHandler extends Handler {
	final AppCountReporter reporter;

	ReportHandler(AppCountReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void handleMessage(Message msg) {
		String respCode = reporter.errorBean.getRespCode().trim();
		if (respCode.equals("1")) {

		} else if (respCode.equals("0")) {
			
		}

	}
}
