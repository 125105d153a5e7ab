/*
 * Handles bottom-bar clicks: the clicked index is first stored through TabUtil, then the owning
 * MainActivity switches to that same tab.
 */
package com.solvovia.itoumi;

import cn.com.taldelio.view.ButtomBar.IItemClickCallback;

import com.solvovia.itoumi.tools.TabUtil;

class BottomTabListener extends Object implements IItemClickCallback {

	final MainActivity activity;

	BottomTabListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(int index) {
		TabUtil.setCurrentTab(index);
		activity.selectTab(index);
	}

}
