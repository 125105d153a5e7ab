/*
 * Caches one payment-card row's views and its creating adapter so BankCardSelectPaymentAdapter can
 * rebind recycled rows.
 */
package com.solvovia.itoumi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BankCardViewHolder {

	final BankCardSelectPaymentAdapter adapter;
	
	ImageView logoView;
	TextView nameView;
	TextView limitView;
	View dividerView;

	BankCardViewHolder(BankCardSelectPaymentAdapter adapter) {
		this.adapter = adapter;
	}
}
