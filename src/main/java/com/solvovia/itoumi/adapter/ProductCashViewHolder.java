/*
 * Holds the views of one cash product row; the fields are public, so code outside the package can
 * read them.
 */
package com.solvovia.itoumi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.widget.RoundProgressBar;

public class ProductCashViewHolder {
	
	public TextView prodNameView;
	public TextView amountView;
	public RoundProgressBar progressBar;
	public TextView progressText;
	public View divider;
	public TextView irrView;
	public TextView dayView;
	public LinearLayout tagLayout;
}
