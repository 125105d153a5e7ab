/*
 * Title-bar handler for the smart-finance fragment. "ID_MESSAGE" opens the message center for the
 * fragment's activity, and other item ids are ignored, the same routing as
 * LicaiTitleMessageListener.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.Navigator;

class TitleMessageListener implements TitleBar.OnTitleItemActionListener {

	final SmartFinanceFragment_V2 fragment;

	TitleMessageListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onTitleItemAction(View v, String title, String itemID, String desc) {
		switch (itemID){
			case "ID_MESSAGE":
				Navigator.startMessageCenter(fragment.activity);
				break;

			default:
				break;
		}
	}
}
