/*
 * Auth callback for the smart-finance fragment. It refreshes the selected group when the result
 * code is 1004 and ignores every other code.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import com.solvovia.itoumi.controller.AuthenCallback;

class RefreshCallback implements AuthenCallback {

	final SmartFinanceFragment_V2 fragment;

	RefreshCallback(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onResult(int what, String desc) {
		switch (what){
			case 1004:
				fragment.refreshSelectedGroup();
				break;

			default:
				break;
		}
	}
}
