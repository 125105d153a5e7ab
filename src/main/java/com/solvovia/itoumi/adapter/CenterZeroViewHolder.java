/*
 * Caches the views of one CenterZeroPlusAdapter row, including the revenue layout whose weight is
 * reset on each bind.
 */
package com.solvovia.itoumi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CenterZeroViewHolder {
	
	TextView nameView;
	TextView capitalLabel;
	TextView capitalView;
	ImageView voucherIcon;
	LinearLayout revenueLayout;
	TextView revenueLabel;
	TextView revenueView;
	TextView dateView;
	ImageView arrowIcon;
}
