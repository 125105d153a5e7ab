/*
 * Caches an income row's root, date and amount views for reuse.
 */
package com.solvovia.itoumi.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class IncomeRowHolder {

    LinearLayout rowLayout;
    TextView dateView;
    TextView incomeView;

}
