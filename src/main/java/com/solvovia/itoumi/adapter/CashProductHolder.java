/*
 * Caches the child views of one cash product row; CashProductAdapter stores it as the row's tag so
 * recycled rows skip view lookups.
 */
package com.solvovia.itoumi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// Cash product

class CashProductHolder {

    TextView nameView;
    TextView tagView;
    TextView principalLabel;
    TextView principalView;
    ImageView iconView;
    LinearLayout columnLayout;
    TextView incomeLabel;
    TextView incomeView;
    TextView deadlineView;
    ImageView statusIcon;

}
