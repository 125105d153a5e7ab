/*
 * Holds the title, subtitle, icon and value views for one row.
 */
package com.solvovia.itoumi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView valueView;

}
