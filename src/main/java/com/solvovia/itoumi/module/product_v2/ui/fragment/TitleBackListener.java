/*
 * Title-bar handler for the invest-group fragment. "ID_BACK" finishes the hosting activity and
 * other item ids are ignored; a null id would throw in the string switch.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class TitleBackListener implements TitleBar.OnTitleItemActionListener {

	final InvestGroupFragment fragment;

	TitleBackListener(InvestGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTitleItemAction(View v, String title, String itemID, String desc) {
		switch (itemID) {
			case "ID_BACK":
				fragment.activity.finish();
				break;

			default:
				break;
		}
	}
}
