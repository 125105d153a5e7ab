/*
 * Holds the child views of one voucher row, filled in by VoucherAdapter at inflation and kept in
 * its tag.
 */
package com.solvovia.itoumi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

public class VoucherHolder {
	public LinearLayout container;
	public CustomTextView valueText;
	public TextView unitText;
	public TextView labelText;
	public CustomTextView rangeText;
	public CustomTextView dateText;
	public ImageView icon;

	/**
	 * Set once at construction to the adapter that created the holder.
	 */
	final VoucherAdapter adapter;

	public VoucherHolder(VoucherAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
