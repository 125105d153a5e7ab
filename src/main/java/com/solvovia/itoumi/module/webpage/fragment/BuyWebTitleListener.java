/*
 * Finishes the fragment's hosting activity when either the back item or the right text item in the
 * title bar is tapped; other item ids do nothing.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class BuyWebTitleListener implements TitleBar.OnTitleItemActionListener{  
	
		final BuyWebFragment fragment;
	
		BuyWebTitleListener(BuyWebFragment fragment) {
			this.fragment = fragment;
		}  
		
		@Override
		public void onTitleItemAction(View anchorView, String titleBarTag,
				String id, String position) {

			switch (id) {
			case "ID_BACK":
				fragment.getActivity().finish();
				break;

			case "ID_RIGHT_TEXT":
				fragment.getActivity().finish();
				break;
			}
		}
	}
