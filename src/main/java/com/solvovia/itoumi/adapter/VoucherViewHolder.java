/*
 * Caches one voucher row's views, including the root layout whose background and state show
 * selection, plus the adapter that created it.
 */
package com.solvovia.itoumi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class VoucherViewHolder {

	final VoucherSelectAdapter adapter;
	
	LinearLayout rootLayout;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView valueView;
	TextView dateView;

	VoucherViewHolder(VoucherSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
