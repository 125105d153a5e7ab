/*
 * Opens a web page for the tapped ETF list item, keyed by the item's instrumentId and titled
 * "ETF详情". The tapped view and its position are not used.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.widget.ItemClickListener;
import com.solvovia.itoumi.widget.ListItemData;

class EtfItemClickListener implements ItemClickListener {

	final InvestGroupFragment fragment;

	EtfItemClickListener(InvestGroupFragment fragment){
		this.fragment =fragment;
	}

	@Override
	public void onItemClick(View view, int position, ListItemData item) {
		Navigator.openEntryWebPage(fragment.getActivity(), item.instrumentId, "ETF详情");
	}

}
