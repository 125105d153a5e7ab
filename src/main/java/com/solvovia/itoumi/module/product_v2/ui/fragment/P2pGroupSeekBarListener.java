/*
 * Binds the P2P portfolio at the chosen seek-bar position and stores that position in groupIndex
 * as a 1-based number, so position 0 sets groupIndex to 1.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import cn.com.taldelio.view.seekbar.AdjustP2pGroupSeekBar;


class P2pGroupSeekBarListener implements AdjustP2pGroupSeekBar.OnGroupSelectedChangeListener {

	final P2pGroupFragment fragment;

	P2pGroupSeekBarListener(P2pGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupSelectedChanged(AdjustP2pGroupSeekBar seekBar, int position) {
		fragment.groupIndex = position + 1;
		fragment.bindPortfolio(fragment.groupBean.getP2PPortfolioList().get(position));
	}

}
