/*
 * Receives the evaluation-check result for the review click and only logs it. Code 1002 logs the
 * "evaluated" text, 1003 logs the "not evaluated" text, and other codes are ignored.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import cn.com.libutils.util.LibLogger;
import com.solvovia.itoumi.controller.AuthenCallback;

class ReviewResultCallback implements AuthenCallback {

	final ReviewClickListener parent;

	ReviewResultCallback(ReviewClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(int what, String desc) {
		switch (what){
			case 1002:
				LibLogger.info("ConsultantFragment_V2", "已评测");
				break;

			case 1003:
				LibLogger.info("ConsultantFragment_V2", "未评测");
				break;

			default:
				break;
		}
	}
}
