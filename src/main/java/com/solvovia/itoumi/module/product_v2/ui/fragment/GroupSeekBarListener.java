/*
 * When the seek bar changes, moves the smart-finance fragment's selected group, then refreshes the
 * action button and the selected group.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import cn.com.taldelio.view.seekbar.AdjustGroupSeekBar;

class GroupSeekBarListener implements AdjustGroupSeekBar.OnGroupSelectedChangeListener {

	final SmartFinanceFragment_V2 fragment;

	GroupSeekBarListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onGroupSelectedChanged(AdjustGroupSeekBar seekBar, int position) {
		// A missing index or list, or a position at or past groupList's size, returns early. This
		// keeps selectedIndex a valid list index: with 3 groups, position 3 is ignored.
		if(fragment.discoverIndex == null || fragment.groupList == null || fragment.groupList.size() <= position){
			return;
		}
		fragment.selectedIndex = position;
		fragment.updateActionButton();
		fragment.refreshSelectedGroup();
	}
}
