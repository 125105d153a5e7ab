/*
 * Title-bar handler for the P2P group fragment. The "ID_BACK" item finishes the hosting activity,
 * closing the screen, and other items are ignored.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class P2pTitleBackListener implements TitleBar.OnTitleItemActionListener {

	final P2pGroupFragment fragment;

	P2pTitleBackListener(P2pGroupFragment fragment){
		this.fragment =fragment;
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
