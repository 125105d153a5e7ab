/*
 * Finishes the hosting activity when the title bar's back item is tapped; a tap on the title text,
 * or on any other id, does nothing.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class CommJSPageTitleListener implements TitleBar.OnTitleItemActionListener{  
	
	final CommJSPageFragment fragment;
	
	CommJSPageTitleListener(CommJSPageFragment fragment) {
		this.fragment = fragment;
	}  
	
	@Override
	public void onTitleItemAction(View anchorView, String titleBarTag,
			String id, String position) {

		switch (id) {
		case "ID_BACK":
			fragment.getActivity().finish();
			break;

		case "ID_TITLE_TEXT":
			break;
		}
	}
}
