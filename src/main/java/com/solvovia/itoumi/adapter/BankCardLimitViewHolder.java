/*
 * Caches one bank-card limit row's views, plus the adapter that created it, so
 * BankCardLimitAdapter can rebind recycled rows without repeated lookups.
 */
package com.solvovia.itoumi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BankCardLimitViewHolder {

	final BankCardLimitAdapter adapter;
	
	ImageView logoView;
	TextView nameView;
	TextView singleLimitView;
	TextView limitView;
	View dividerView;

	BankCardLimitViewHolder(BankCardLimitAdapter adapter) {
		this.adapter = adapter;
	}
}
