/*
 * Groups one row's container layout with its name, rate, date and value text views.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder
{
    LinearLayout container;
    TextView nameView, rateView, dateView, valueView;
}
