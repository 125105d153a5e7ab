/*
 * Holds the message view of one cashback row for reuse.
 */
package com.solvovia.itoumi.adapter;

import android.widget.TextView;

class CashBackViewHolder {
	TextView messageView;
}
