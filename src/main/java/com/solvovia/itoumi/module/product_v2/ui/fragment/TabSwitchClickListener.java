/*
 * Switches the Licai fragment's view pager between its two pages. The P2P group button moves from
 * page 0 to page 1, and the abroad group button moves from page 1 to page 0. Tapping the button
 * for the page already shown does nothing.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;

class TabSwitchClickListener implements View.OnClickListener {

	final LicaiFragment_v2 fragment;

	TabSwitchClickListener(LicaiFragment_v2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.p2pGroupBtn){	// 智能组合

			if(fragment.viewPager.getCurrentItem() == 0){
				fragment.viewPager.setCurrentItem(1);
			}
		}else if(v.getId() == R.id.abroadGroupBtn){ // 海外组合

			if(fragment.viewPager.getCurrentItem() == 1){
				fragment.viewPager.setCurrentItem(0);
			}
		}
	}

}
