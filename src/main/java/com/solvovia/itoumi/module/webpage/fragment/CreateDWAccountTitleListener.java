/*
 * Turns a back tap in the title bar into a back command sent to the web page through the fragment,
 * instead of finishing the activity; title text taps do nothing.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class CreateDWAccountTitleListener implements TitleBar.OnTitleItemActionListener{  
	
	final CreateDWAccountFragment fragment;
	
	CreateDWAccountTitleListener(CreateDWAccountFragment fragment) {
		this.fragment = fragment;
	}  
	
	@Override
	public void onTitleItemAction(View anchorView, String titleBarTag,
			String id, String position) {

		switch (id) {
		case "ID_BACK":
			fragment.sendBackCommand();
			break;
			
		case "ID_TITLE_TEXT":
			break;
		}
	}
}
