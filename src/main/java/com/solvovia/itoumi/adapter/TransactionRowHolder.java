/*
 * Caches an expense row's views, including the optional cost line, for reuse across recycled rows.
 */
package com.solvovia.itoumi.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class TransactionRowHolder {

    LinearLayout rowLayout;
    TextView dateView;
    TextView expenseView;
    LinearLayout costRow;
    TextView costView;
    TextView costDateView;

}
